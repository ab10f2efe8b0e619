/*
 * Pairs a Canvas with an anti-aliased Paint. Each construction also becomes the static current
 * instance, so getDefault returns whichever Graphics was created last, such as a Texture buffer's
 * right after it is built.
 */
package app.resource.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

/** 一块画布和画文字用的画笔 */
public final class Graphics {

    /** 最近绑定画布的 Graphics */
    private static Graphics current;

    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Graphics(Canvas canvas) {
        this.canvas = canvas;
        current = this;
    }

    /** 最近绑定画布的 Graphics：截图之后即截图缓冲区的 */
    public static Graphics getDefault() {
        return current;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }
}
