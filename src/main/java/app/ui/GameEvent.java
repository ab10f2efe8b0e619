/*
 * Base view loaded from a JSON layout node. It reads the name, absolute position, size and
 * visibility, keeps click listeners, and asks ViewLoader to redraw. Subclasses override load and
 * draw; the base draws nothing.
 */
package app.ui;

import app.resource.graphics.Graphics;
import app.ui.layout.ViewLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 所有UI元素的基类，位置为屏幕上的绝对坐标 */
public class GameEvent {

    /** 组件名称，布局里的 "n" */
    public String name;
    /** 点击时用来区分组件，与名称相同 */
    public String tag;
    /** 点击时收到 onButton 的监听者 */
    public final List<GameListener> listeners = new ArrayList<GameListener>();

    /**
     * Package-private; Container.setChildren sets it.
     */
    Container parent;
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected boolean visible = true;
    protected boolean pressed;

    /** 从布局节点读取名称、位置和尺寸 */
    public void load(JSONObject node) throws JSONException {
        // A missing "n" gives a null name and tag. x, y, w and h are required, and getInt throws
        // JSONException when any is absent.
        name = node.optString("n", null);
        tag = name;
        x = node.getInt("x");
        y = node.getInt("y");
        width = node.getInt("w");
        height = node.getInt("h");
        visible = node.optBoolean("v", true);
    }

    /** 刷新组件，置刷新标记让画面重绘 */
    public void update() {
        // Only sets the flag; GameScene's tick redraws within one 40 ms frame.
        ViewLoader.dirty = true;
    }

    /** 绘制组件，基类什么也不画 */
    public void draw(Graphics g) {
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
        // The pressed state changes how Button draws, so the view is handed to ViewLoader for
        // redrawing.
        ViewLoader.invalidateView(this);
    }

    public void addListener(GameListener listener) {
        listeners.add(listener);
    }

    public Container getParent() {
        return parent;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
