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

/** Job 8: layouts become views, a bad layout shows a message and gives null, text wraps. */
public class ViewLoaderTest extends AppTestCase {

    @Test
    public void everyTypeCodeMakesItsView() throws Exception {
        StringBuilder list = new StringBuilder();
        for (int t = 0; t < 12; t++) {
            list.append(t == 0 ? "" : ",").append("{\"t\":").append(t)
                    .append(",\"x\":0,\"y\":0,\"w\":9,\"h\":9,\"img\":\"images/bg.png\",\"down\":\"images/bg.png\"}");
        }
        List views = ViewLoader.parseViews(new JSONObject("{\"list\":[" + list + "]}"));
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
    public void wrapTextBreaksAtWidthAndNewlines() {
        Graphics g = new Graphics(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        TextRenderer.setTextSize(g, 20);
        int threeChars = (int) g.getPaint().measureText("abc");
        assertEquals(Arrays.asList("abc", "de"), ResourceUtil.wrapText(g, "abcde", threeChars, 20));
        assertEquals(Arrays.asList("ab", "cd"), ResourceUtil.wrapText(g, "ab\n \r\ncd", 200, 20));
        assertNull(ResourceUtil.wrapText(g, null, 200, 20));
    }
}
