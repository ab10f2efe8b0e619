/*
 * Text view loaded with the string "s", font size "fs" (default 20), colour "c" (default opaque
 * white) and outline colour "o". draw wraps the text to the view width through
 * ResourceUtil.wrapText and moves down by fontSize for each line.
 */
package app.ui;

import android.graphics.Canvas;

import app.resource.ResourceUtil;
import app.resource.graphics.Graphics;
import app.resource.graphics.TextRenderer;
import app.ui.layout.ViewLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 多行文字组件，按宽度折行；有描边色 "o" 时描边，否则加粗 */
public class TextView2 extends GameEvent {

    private String text;
    private int fontSize;
    private int color;
    private int outline;

    @Override
    public void load(JSONObject node) throws JSONException {
        super.load(node);
        text = node.optString("s", null);
        fontSize = node.optInt("fs", 20);
        color = node.optInt("c", 0xffffffff);
        outline = node.optInt("o", 0);
    }

    public void setText(String text) {
        this.text = text;
        // Asks ViewLoader to redraw the view so that the new text is shown.
        ViewLoader.invalidateView(this);
    }

    @Override
    public void draw(Graphics g) {
        if (!visible || text == null) {
            return;
        }
        // The size is set before wrapping, and wrapText also receives fontSize for its measuring.
        TextRenderer.setTextSize(g, fontSize);
        List lines = ResourceUtil.wrapText(g, text, width, fontSize);
        Canvas canvas = g.getCanvas();
        for (int i = 0; i < lines.size(); i++) {
            canvas.save();
            // Lines are spaced by fontSize: with y=100 and size 20, the third line (i=2) starts at
            // 140. The translation lets each line be drawn at 0,0, and save/restore undoes it.
            canvas.translate(x, y + i * fontSize);
            if (outline != 0) {
                ViewLoader.drawOutlinedText(g, (String) lines.get(i), 0, 0, color, outline);
            } else {
                TextRenderer.setColor(g, color);
                ViewLoader.drawShadowText(g, (String) lines.get(i), 0, 0);
            }
            canvas.restore();
        }
    }
}
