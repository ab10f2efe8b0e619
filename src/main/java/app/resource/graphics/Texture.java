/*
 * Wraps a Bitmap that is either loaded under a name or created blank as a drawing buffer. Only the
 * buffer constructor builds a Graphics, so drawViews works only on buffers. draw scales the whole
 * bitmap into any destination rectangle with bitmap filtering.
 */
package app.resource.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.ui.GameEvent;

import java.util.List;

/** 一张位图：载入的图片，或可以画组件的缓冲区 */
public final class Texture {

    private static final Paint FILTER = new Paint(Paint.FILTER_BITMAP_FLAG);

    public final String name;
    private final Bitmap bitmap;
    private Graphics graphics;

    public Texture(Bitmap bitmap, String name) {
        this.bitmap = bitmap;
        this.name = name;
    }

    /** 空白缓冲区，alpha 为 true 时带透明通道 */
    public Texture(int width, int height, boolean alpha) {
        // RGB_565 has no alpha channel and uses half the memory of ARGB_8888, which suits opaque
        // buffers.
        this(Bitmap.createBitmap(width, height, alpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565), null);
        // Creating this Graphics also makes it what Graphics.getDefault() returns.
        graphics = new Graphics(new Canvas(bitmap));
    }

    /** 把一组组件按顺序画进缓冲区 */
    public void drawViews(List<GameEvent> views) {
        for (GameEvent view : views) {
            view.draw(graphics);
        }
    }

    /** 拉伸画到 (x, y, width, height) */
    public void draw(Graphics g, int x, int y, int width, int height) {
        // A null source rectangle takes the whole bitmap, stretched to width by height.
        g.getCanvas().drawBitmap(bitmap, null, new Rect(x, y, x + width, y + height), FILTER);
    }

    public void recycle() {
        bitmap.recycle();
    }
}
