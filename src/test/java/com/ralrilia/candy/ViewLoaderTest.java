/*
 * Tests how ViewLoader turns JSON layouts into views. Each type code from 0 to 11 maps to its
 * class. A named layout gets its name, its tags, its parents and working hit tests. A missing file
 * or a bad node yields null and a toast. ResourceUtil.wrapText breaks text at the width and at
 * newlines, and drawShadowText is checked by where its ink lands on a bitmap.
 */
package com.ralrilia.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.resource.ResourceUtil;
import app.resource.graphics.Graphics;
import app.resource.graphics.TextRenderer;
import app.ui.Animation;
import app.ui.Button;
import app.ui.Container;
import app.ui.Frame;
import app.ui.GameEvent;
import app.ui.Group;
import app.ui.ImageView;
import app.ui.Pane;
import app.ui.Panel;
import app.ui.Particle;
import app.ui.Sprite;
import app.ui.TextView2;
import app.ui.Timer;
import app.ui.layout.ViewLoader;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Layouts become views, a bad layout shows a message and gives null, text wraps. */
public class ViewLoaderTest extends AppTestCase {

    @Test
    public void everyTypeCodeMakesItsView() throws Exception {
        StringBuilder list = new StringBuilder();
        // Every node carries x, y, w, h and both img and down, so ImageView and Button can load.
        // The other types ignore the extra keys.
        for (int t = 0; t < 12; t++) {
            list.append(t == 0 ? "" : ",").append("{\"t\":").append(t)
                    .append(",\"x\":0,\"y\":0,\"w\":9,\"h\":9,\"img\":\"images/bg.png\",\"down\":\"images/bg.png\"}");
        }
        List views = ViewLoader.parseViews(new JSONObject("{\"list\":[" + list + "]}"));
        // The array index is the type code: t=0 is ImageView and t=11 is Pane.
        Class[] types = {ImageView.class, Button.class, Group.class, Animation.class, Container.class,
                TextView2.class, Frame.class, Sprite.class, Particle.class, Panel.class, Timer.class, Pane.class};
        for (int t = 0; t < 12; t++) {
            assertEquals(types[t], views.get(t).getClass());
        }

        Container exit = ViewLoader.loadUI("zd-dj-tc");
        assertEquals("zd-dj-tc", exit.name);
        GameEvent quit0 = exit.findView("quit0");
        assertEquals("quit0", quit0.tag);
        assertEquals(exit, quit0.getParent());
        // Point 30,40 of the exit layout falls on quit0.
        assertEquals(quit0, exit.findViewAt(30, 40));
    }

    @Test
    public void badLayoutShowsMessageAndGivesNull() throws Exception {
        assertNull(ViewLoader.loadUI("missing"));
        idle();
        assertEquals("missing 文件加载失败", ShadowToast.getTextOfLatestToast());

        // One node without its position spoils the whole list.
        assertNull(ViewLoader.parseViews(new JSONObject("{\"list\":[{\"t\":4,\"x\":0,\"y\":0,\"w\":1,\"h\":1},{\"t\":4}]}")));
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("makeviews 出错"));
    }

    @Test
    public void textWrapsAtWidthAndNewlinesAndDrawsWhereAsked() throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Graphics g = new Graphics(new Canvas(bitmap));
        TextRenderer.setTextSize(g, 20);
        // threeChars is the pixel width of "abc" at size 20, so wrapping at that width fits three
        // chars on a line.
        int threeChars = (int) g.getPaint().measureText("abc");
        // The width is measured at the font height given, whatever the paint's size before.
        TextRenderer.setTextSize(g, 10);
        assertEquals(Arrays.asList("abc", "de"), ResourceUtil.wrapText(g, "abcde", threeChars, 20));
        // Newlines split the text, and the line holding only a space and "\r" is dropped.
        assertEquals(Arrays.asList("ab", "cd"), ResourceUtil.wrapText(g, "ab\n \r\ncd", 200, 20));
        assertNull(ResourceUtil.wrapText(g, null, 200, 20));
        // A width under one char gives each char a line of its own, and soon.
        List[] oneWide = new List[1];
        // A daemon thread with a 5 s join makes a wrap that never ends fail the test instead of
        // hanging it.
        Thread wrap = new Thread(() -> oneWide[0] = ResourceUtil.wrapText(g, "ab", 1, 20));
        wrap.setDaemon(true);
        wrap.start();
        wrap.join(5000);
        assertEquals(Arrays.asList("a", "b"), oneWide[0]);

        TextRenderer.setColor(g, 0xff000000);
        ViewLoader.drawShadowText(g, "W", 50, 50);
        // The text is placed by its top-left corner at 50,50, so the 0..40 square stays blank
        // while 50..90 gets ink.
        assertEquals(0, ink(bitmap, 0, 40));
        assertTrue(ink(bitmap, 50, 90) > 0);
    }

    /** Pixels with any colour in a square from (from, from) to (to, to). */
    private static int ink(Bitmap bitmap, int from, int to) {
        int ink = 0;
        for (int x = from; x < to; x++) {
            for (int y = from; y < to; y++) {
                ink += bitmap.getPixel(x, y) == 0 ? 0 : 1;
            }
        }
        return ink;
    }
}
