/*
 * Robolectric tests of the main scene's tip dialog and purchase path. The buy path covers the tap
 * on buy, the activity started for result with pointId 101, and the result fed back to Main. Saved
 * progress is checked through the "candy" file in the cache directory, written by save and read
 * back by load. Each test starts unpaid with zero gold, as AppTestCase sets up.
 */
package com.ralrilia.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import app.state.GameState;
import app.ui.GameEvent;
import app.ui.GameListener;
import app.ui.page.MessagePage;
import app.ui.page.PageStack;

import com.jni.game.SDKActivity;
import com.ralrilia.state.GameProgress;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The message dialog, the purchase through the billing stand-in, the saved progress. */
public class MainSceneTest extends AppTestCase {

    /**
     * Finds the view in the scene's own root, while the tap itself goes to whichever page is on
     * top.
     */
    private void tapScene(String name) {
        tap(GameState.instance.getScene().getRoot().findView(name));
    }

    /** Taps "buy", lets the billing activity answer and hands its result back to Main. */
    private void buy() {
        tapScene("buy");
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SDKActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("101", request.getStringExtra("pointId"));
        // Runs the billing activity so that its result code and data, decided by answerPaid, can
        // be handed to Main.
        Activity billing = Robolectric.buildActivity(SDKActivity.class, request).setup().get();
        shadowOf(main).receiveResult(request, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        // Idling lets Main finish handling the result on the main looper before the callers
        // assert.
        idle();
    }

    private File saved() {
        return new File(main.getCacheDir(), "candy");
    }

    @Test
    public void tipOpensDialogWithItsLineAndTapClosesIt() throws Exception {
        tapScene("tip");
        assertTrue(PageStack.peek() instanceof MessagePage);
        assertEquals("我要吃neinei!", field(PageStack.peek().getRoot().findView("des"), "text"));
        // The line is drawn inside the dialog's des box (at 60,320 once centred), over the panel.
        Bitmap screen = screen();
        // Counts sampled pixels in the des box, every second one, that differ from the panel
        // colour. More than 20 means text was drawn.
        int ink = 0;
        for (int x = 60; x < 420; x += 2) {
            for (int y = 320; y < 360; y += 2) {
                ink += pixel(screen, x, y) == 0xf8bbd0 ? 0 : 1;
            }
        }
        assertTrue(ink > 20);

        // Tapping the dialog's centre closes it through MainScene's listener.
        tap(240, 400);
        assertFalse(PageStack.hasPages());
        tapScene("tip");
        // The second tip shows the next line, because tip advanced to 1.
        assertEquals("姐不是电视机，不要盯着姐看！", field(PageStack.peek().getRoot().findView("des"), "text"));

        // A listener that keeps the dialog open gets it as "dialog" on every tap.
        List<String> names = new ArrayList<>();
        ((MessagePage) PageStack.peek()).setListener(new GameListener() {
            @Override
            public void onItemSelected(GameEvent item) {
                names.add(item.name);
            }
        });
        // With the listener replaced, taps no longer pop the dialog, so it stays open and reports
        // each tap.
        tap(240, 400);
        tap(240, 400);
        assertEquals(Arrays.asList("dialog", "dialog"), names);
    }

    @Test
    public void unpaidPurchaseShowsMessageAndSavesNothing() {
        // A level is set so that a save would have data to write. With the unpaid answer, no file
        // appears and the failure toast is shown.
        GameProgress.setLevel(3);
        buy();
        assertFalse(GameProgress.hasPaid);
        assertEquals("购买未成功", ShadowToast.getTextOfLatestToast());
        assertFalse(saved().exists());
    }

    @Test
    public void paidPurchaseSavesProgressThatLoadsBack() {
        SDKActivity.answerPaid(true);
        GameProgress.gold = 250;
        GameProgress.setLevel(7);
        buy();
        assertTrue(GameProgress.hasPaid);
        assertTrue(saved().exists());

        // Resetting the fields before load proves that the checked values come from the file.
        GameProgress.hasPaid = false;
        GameProgress.gold = 0;
        GameProgress.setLevel(1);
        GameProgress.load();
        assertTrue(GameProgress.hasPaid);
        assertEquals(250, GameProgress.gold);
        assertEquals(7, GameProgress.getLevel());
    }

    @Test
    public void savedProgressWithoutLevelStartsAtLevelOne() throws Exception {
        // Saved as save() does: one byte before and after, each byte raised by its place.
        byte[] json = "{\"gold\":40}".getBytes();
        // The array is two bytes longer than the JSON, and its first and last bytes stay zero.
        byte[] bytes = new byte[json.length + 2];
        for (int i = 0; i < json.length; i++) {
            // JSON byte i goes to index i+1, raised by i. The first byte, for example, is stored
            // unchanged at index 1.
            bytes[i + 1] = (byte) (json[i] + i);
        }
        Files.write(saved().toPath(), bytes);
        // As in a new process, no level has been set yet.
        Field levelBase = GameProgress.class.getDeclaredField("levelBase");
        levelBase.setAccessible(true);
        // Zeroing levelBase makes load run as if no level had been set, so the file's missing
        // level must give level 1.
        levelBase.setInt(null, 0);
        GameProgress.load();
        assertEquals(40, GameProgress.gold);
        assertEquals(1, GameProgress.getLevel());
    }
}
