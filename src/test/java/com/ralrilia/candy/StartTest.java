/*
 * Checks that starting Main builds a MainScene with tip and buy views, makes Main.root the content
 * view's first child, and starts the music. It also checks the colours rendered at two game
 * points. The rendered screen is written to target/screen.png for inspection.
 */
package com.ralrilia.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.state.GameState;
import app.state.scene.MainScene;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/** Main starts and GameScene shows the main scene. The README's start command runs this. */
public class StartTest extends AppTestCase {

    @Test
    public void startShowsMainScene() throws Exception {
        assertTrue(GameState.instance.getScene() instanceof MainScene);
        assertNotNull(GameState.instance.getScene().getRoot().findView("tip"));
        assertNotNull(GameState.instance.getScene().getRoot().findView("buy"));
        assertSame(Main.root, ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(music().isPlaying());

        Bitmap screen = screen();
        // mkdirs lets the write succeed when target does not exist yet.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each point is converted to screen pixels by pixel(), so the checks hold at any screen
        // scale.
        assertEquals(0x1a237e, pixel(screen, 20, 20));
        assertEquals(0x2e7d32, pixel(screen, 170, 330));
    }
}
