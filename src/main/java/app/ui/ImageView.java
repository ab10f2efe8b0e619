/*
 * View that draws one texture, named by the layout's "img" key, stretched to the view's bounds.
 */
package app.ui;

import app.resource.ResourceUtil;
import app.resource.graphics.Graphics;
import app.resource.graphics.Texture;

import org.json.JSONException;
import org.json.JSONObject;

/** 图片组件，图片拉伸到组件大小 */
public class ImageView extends GameEvent {

    private Texture image;

    @Override
    public void load(JSONObject node) throws JSONException {
        super.load(node);
        // getString throws JSONException when "img" is absent.
        image = ResourceUtil.loadImage(node.getString("img"));
    }

    @Override
    public void draw(Graphics g) {
        drawImage(g, image);
    }

    protected final void drawImage(Graphics g, Texture texture) {
        // Invisible views and missing textures draw nothing. Button reuses this check for its down
        // image.
        if (visible && texture != null) {
            texture.draw(g, x, y, width, height);
        }
    }
}
