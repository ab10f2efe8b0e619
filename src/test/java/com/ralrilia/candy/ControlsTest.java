/*
 * Robolectric tests that drive Main through keys, touches and the activity lifecycle. They then
 * check PageStack, the pixels GameScene renders, whether Main is finishing, and the music player.
 * The exit page "zd-dj-tc" is opened with the back key and the pause page "zd-dj-zt" with
 * controller.pause. view() looks only at the page on top, so each test must open its page before
 * calling it.
 */
package com.ralrilia.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.ui.Container;
import app.ui.GameEvent;
import app.ui.layout.ScreenMetrics;
import app.ui.page.PageStack;

import com.ralrilia.state.GameFlow;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Touches and buttons, keys, the exit page, pause and resume with the pause page. */
public class ControlsTest extends AppTestCase {

    private GameEvent view(String name) {
        return PageStack.peek().getRoot().findView(name);
    }

    @Test
    public void backOpensExitPageAndCancelClosesIt() {
        // The back key must be consumed and must push the exit page.
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        assertEquals("zd-dj-tc", PageStack.peek().getName());
        // Centred on its background (380x120): the page's views move with it.
        Container root = PageStack.peek().getRoot();
        // Centring a 380 wide background on the 480 game width gives (480-380)/2 = 50. Likewise
        // (800-120)/2 = 340 gives the background's y.
        assertEquals(50, root.getX());
        assertEquals(340, view("bj").getY());
        assertEquals(250, view("quit1").getX());
        // The centred background's colour must show at a point inside it.
        assertEquals(0xf8bbd0, pixel(screen(), 240, 345));

        // quit1 cancels: the page closes, no overlay is left, and Main keeps running.
        tap(view("quit1"));
        assertFalse(PageStack.hasPages());
        assertNull(PageStack.overlay);
        assertFalse(main.isFinishing());
    }

    @Test
    public void quitOnExitPageFinishesMain() {
        key(KeyEvent.KEYCODE_BACK);
        // quit0 finishes Main instead.
        tap(view("quit0"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void pressLooksPressedAndReleaseElsewhereClicksNothing() {
        key(KeyEvent.KEYCODE_BACK);
        GameEvent quit1 = view("quit1");
        // Clearing the flag first lets wasInvalidated show that the press itself caused a redraw.
        shadowOf(GameFlow.instance.sceneManager).clearWasInvalidated();
        touch(MotionEvent.ACTION_DOWN, quit1.getX() + 10, quit1.getY() + 10);
        // The pressed view is refreshed, and GameScene draws again on its next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(shadowOf(GameFlow.instance.sceneManager).wasInvalidated());
        // Screen pixels come back as the 480x800 game coordinates.
        assertEquals(quit1.getX() + 10, ScreenMetrics.touchX, 1);
        assertEquals(quit1.getY() + 10, ScreenMetrics.touchY, 1);
        // The pressed button now shows its down image's colour.
        assertEquals(0xffb300, pixel(screen(), quit1.getX() + 10, quit1.getY() + 10));

        GameEvent quit0 = view("quit0");
        // Releasing over quit0 after pressing quit1 must leave the exit page open and Main
        // running. The last check finds quit1's normal colour again.
        touch(MotionEvent.ACTION_UP, quit0.getX() + 10, quit0.getY() + 10);
        assertEquals("zd-dj-tc", PageStack.peek().getName());
        assertFalse(main.isFinishing());
        assertEquals(0x2e7d32, pixel(screen(), quit1.getX() + 10, quit1.getY() + 10));
    }

    @Test
    public void volumeKeysChangeMusicVolume() {
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Up from 5 gives 6, then two downs give 4, so each key moves the music stream by one
        // step.
        int volume = 5;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void pauseShowsPausePageAndResumePlaysMusic() throws Exception {
        // Pausing pushes the pause page and stops the music.
        controller.pause();
        assertEquals("zd-dj-zt", PageStack.peek().getName());
        assertFalse(music().isPlaying());

        controller.resume();
        assertTrue(music().isPlaying());
        // Waits for the relayout before checking that Main.root is again the content view's first
        // child.
        waitForRelayout();
        assertEquals(Main.root, ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));

        tap(view("resume"));
        assertFalse(PageStack.hasPages());

        // Another track lets the old player go.
        MediaPlayer first = music();
        main.playMusic(R.raw.gamemusic);
        main.resumeMusic();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(music().isPlaying());
    }

    @Test
    public void exitThenCancelOverPausePageClosesBoth() throws Exception {
        // exit on the pause page pushes the exit page above it. Cancelling there closes both
        // pages, and the music keeps playing.
        controller.pause().resume();
        tap(view("exit"));
        assertEquals("zd-dj-tc", PageStack.peek().getName());
        tap(view("quit1"));
        assertFalse(PageStack.hasPages());
        assertTrue(music().isPlaying());
    }
}
