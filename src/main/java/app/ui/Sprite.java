/*
 * Filled rectangle drawn with a new Paint on each draw. Its size can be changed after loading.
 */
package app.ui;

import android.graphics.Paint;

import app.resource.graphics.Graphics;

/** 纯色矩形，color 为 RGB，alpha 为 0–255 的不透明度 */
public class Sprite extends GameEvent {

    public int color;
    public int alpha = 255;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void draw(Graphics g) {
        Paint paint = new Paint();
        paint.setColor(color);
        // setAlpha after setColor replaces the colour's own alpha, so color can be plain RGB and
        // alpha alone sets the opacity.
        paint.setAlpha(alpha);
        g.getCanvas().drawRect(x, y, x + width, y + height, paint);
    }
}
