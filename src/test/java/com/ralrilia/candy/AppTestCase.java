package com.ralrilia.candy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.ui.GameEvent;
import app.ui.layout.ScreenMetrics;
import app.ui.page.PageStack;

import com.jni.game.SDKActivity;
import com.ralrilia.state.GameFlow;
import com.ralrilia.state.GameProgress;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts Main as the README does and drives it as a person would: touches, keys, the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ActivityController<Main> controller;
    protected Main main;

    @Before
    public void startMain() throws InterruptedException {
        // The app's statics outlive one test in Robolectric's sandbox: start each test afresh.
        PageStack.clear();
        GameProgress.hasPaid = false;
        GameProgress.gold = 0;
        SDKActivity.answerPaid(false);
        // The host's media player plays the music resource for a minute.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ralrilia.candy/" + R.raw.gamemusic),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        waitForRelayout();
    }

    /** Waits out DelayedNotifyThread's 800 ms, then runs its message 6. */
    protected void waitForRelayout() throws InterruptedException {
        Thread.sleep(1000);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses and releases at a point of the 480x800 game screen, in Main's screen pixels. */
    protected void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void touch(int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x * ScreenMetrics.scaleX, y * ScreenMetrics.scaleY, 0);
        main.onTouchEvent(event);
        event.recycle();
        idle();
    }

    /** Taps the middle of a view. */
    protected void tap(GameEvent view) {
        tap(view.getX() + view.getWidth() / 2, view.getY() + view.getHeight() / 2);
    }

    protected boolean key(int keyCode) {
        return main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** A private field that the app keeps to itself, such as Main's music player. */
    protected static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected MediaPlayer music() throws ReflectiveOperationException {
        return (MediaPlayer) field(main, "music");
    }

    /** What GameScene shows now, at the screen's size. */
    protected Bitmap screen() {
        GameFlow.instance.sceneManager.measure(ScreenMetrics.originX, ScreenMetrics.originY);
        Bitmap bitmap = Bitmap.createBitmap(ScreenMetrics.originX, ScreenMetrics.originY, Bitmap.Config.ARGB_8888);
        GameFlow.instance.sceneManager.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour of the screen at a point of the 480x800 game screen. */
    protected int pixel(Bitmap screen, int x, int y) {
        return screen.getPixel((int) (x * ScreenMetrics.scaleX), (int) (y * ScreenMetrics.scaleY)) & 0xffffff;
    }
}
