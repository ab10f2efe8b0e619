/*
 * Static text helpers that write size and colour into a Graphics' shared Paint, so later draws
 * with that Graphics keep them.
 */
package app.resource.graphics;

import android.graphics.Paint;

/** 文字绘制，坐标为文字左上角 */
public final class TextRenderer {

    public static void setTextSize(Graphics g, int size) {
        g.getPaint().setTextSize(size);
    }

    public static void setColor(Graphics g, int color) {
        g.getPaint().setColor(color);
    }

    public static void drawText(Graphics g, String text, int x, int y) {
        Paint paint = g.getPaint();
        // The ascent is negative, so subtracting it moves the baseline down and makes y the top of
        // the text: with ascent -15, y=10 puts the baseline at 25.
        g.getCanvas().drawText(text, x, y - paint.ascent(), paint);
    }
}
