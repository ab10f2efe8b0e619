/*
 * Holds screen size, density, touch point, origin and scale as shared static fields, and gives hit
 * tests on plain rectangles and on visible views.
 */
package app.ui.layout;

import app.ui.GameEvent;

public final class ScreenMetrics {

    public static int touchX;
    public static int touchY;

    public static int originX = 0;
    public static int originY = 0;

    public static float scaleX;
    public static float scaleY;

    /** 屏幕尺寸 */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static int density = 0;

    /** 判断触点是否在一个可见视图范围之内 */
    public static boolean hitTest(GameEvent view, int touchX, int touchY) {
        boolean hit = false;
        // A hidden view never counts as hit, whatever the coordinates.
        if (view.isVisible()) {
            int viewX = view.getX();
            int viewY = view.getY();
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            hit = inRect(viewX, viewY, viewWidth, viewHeight, touchX, touchY);
        }
        return hit;
    }

    /** 触点是否在一个矩形内 */
    public static boolean inRect(int rectX, int rectY, int rectWidth, int rectHeight, int touchX, int touchY) {
        // Edges are excluded: for a rect at x 10 with width 20, touchX 11 to 29 hits while 10 and
        // 30 miss.
        return (touchX > rectX && touchX < rectX + rectWidth && touchY > rectY && touchY < rectY + rectHeight);
    }

    /** 某个数是否在一个范围内，inclusive 为真时范围包括两端的值 */
    public static boolean inRange(int value, int start, int end, boolean inclusive) {
        // With start 1 and end 3, inclusive accepts 1, 2 and 3, exclusive only 2.
        return inclusive ? (value >= start && value <= end) : (value > start && value < end);
    }

    /** 调试日志，空实现 */
    public static void log(String contents) {
    }

}
