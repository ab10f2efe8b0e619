/*
 * Holds child views in layout order and offers name lookup and hit testing. It draws the children
 * in that order, so later children cover earlier ones.
 */
package app.ui;

import app.resource.graphics.Graphics;
import app.ui.layout.ScreenMetrics;

import java.util.LinkedList;
import java.util.List;

/** 容器，按布局顺序持有一组子组件 */
public class Container extends GameEvent {

    private List<GameEvent> children = new LinkedList<GameEvent>();

    /**
     * Keeps the given list itself and sets each child's parent to this container.
     */
    public void setChildren(List<GameEvent> views) {
        children = views;
        for (GameEvent view : views) {
            view.parent = this;
        }
    }

    public List<GameEvent> getChildren() {
        return children;
    }

    /** 按名称查找子组件，找不到为 null */
    public GameEvent findView(String name) {
        for (GameEvent view : children) {
            // Calling equals on the argument means children with a null name never match.
            if (name.equals(view.name)) {
                return view;
            }
        }
        return null;
    }

    /** 触点下最上层（布局中最后）的可见子组件，没有为 null */
    public GameEvent findViewAt(int x, int y) {
        GameEvent hit = null;
        for (GameEvent view : children) {
            // There is no break: the loop keeps the last match, which is the one drawn on top. Of
            // two overlapping children, the second wins.
            if (ScreenMetrics.hitTest(view, x, y)) {
                hit = view;
            }
        }
        return hit;
    }

    /** 按布局顺序绘制子组件 */
    @Override
    public void draw(Graphics g) {
        for (GameEvent view : children) {
            view.draw(g);
        }
    }
}
