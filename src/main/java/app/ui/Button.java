/*
 * Image view with a second texture, from the layout's "down" key, that is drawn instead of the
 * normal image while pressed.
 */
package app.ui;

import app.resource.ResourceUtil;
import app.resource.graphics.Graphics;
import app.resource.graphics.Texture;

import org.json.JSONException;
import org.json.JSONObject;

/** 按钮，按下时显示 "down" 图片 */
public class Button extends ImageView {

    private Texture down;

    @Override
    public void load(JSONObject node) throws JSONException {
        super.load(node);
        // getString throws JSONException when "down" is absent, so every button node needs it.
        down = ResourceUtil.loadImage(node.getString("down"));
    }

    @Override
    public void draw(Graphics g) {
        if (pressed) {
            drawImage(g, down);
        } else {
            super.draw(g);
        }
    }
}
