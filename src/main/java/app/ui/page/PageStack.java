/*
 * Keeps the open pages in a shared static list, last item on top. When a page is pushed on an
 * empty stack, the current scene's views are drawn into a screen-sized Texture kept in overlay;
 * popping the last page or clearing the stack recycles that texture and sets overlay to null.
 * layoutPage centres a page on one of its views.
 */
package app.ui.page;

import app.ui.layout.ScreenMetrics;
import app.ui.layout.ViewLoader;

import app.state.GameState;
import app.ui.Container;
import app.ui.GameEvent;
import app.ui.Sprite;
import app.resource.graphics.Graphics;
import app.resource.graphics.Texture;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** 页面栈，用于控制页面的入栈和出栈 */
public final class PageStack {

    /* 整个游戏的UI都在这个栈中 */
    public static List<Page> stack;
    /** 清空页面栈 */
    public static void clear() {
        // Unlike pop, clear does not set ViewLoader.dirty.
        stack.clear();
        if (overlay != null) {
            overlay.recycle();
            overlay = null;
        }
    }

    /** pops the top page off the page stack */
    public static Page pop() {
        Page page = null;
        if (!stack.isEmpty()) {
            // Removing the last page recycles the overlay texture and clears it, so the next first
            // push can take a new snapshot. The screen is marked for redrawing without the page.
            page = stack.get(stack.size() - 1);
            stack.remove(page);
            ViewLoader.dirty = true;
            if (stack.isEmpty() && PageStack.overlay != null) {
                PageStack.overlay.recycle();
                PageStack.overlay = null;
            }
        }
        return page;
    }

    /** 入栈前栈区为空时记住当前截图并放到叠层缓冲区 */
    public static Texture overlay;

    public static synchronized void push(Page page) {
        if (stack.isEmpty()) {
            // A texture is made only when the scene root has children; with none, overlay stays as
            // it was.
            List snapshot = GameState.instance.getScene().getRoot().getChildren();
            if (!snapshot.isEmpty()) {
                Texture buffer = new Texture(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, true);
                buffer.drawViews(snapshot);
                Sprite overlay = new Sprite();
                overlay.setWidth(ScreenMetrics.screenWidth);
                overlay.setHeight(ScreenMetrics.screenHeight);
                // The screen-sized Sprite with color 0 and alpha 50 is drawn onto
                // Graphics.getDefault(), not into buffer.
                overlay.color = 0;
                overlay.alpha = 50;
                overlay.draw(Graphics.getDefault());
                PageStack.overlay = buffer;
            }
        }
        stack.add(page);
    }

    /** 获取页面栈顶部元素 */
    public static Page peek() {
        // An empty stack gives null instead of an exception.
        Page page = null;
        if (!stack.isEmpty()) {
            try {
                page = stack.get(stack.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return page;
    }

    /** 当前页面栈里面是否有元素 */
    public static boolean hasPages() {
        return !stack.isEmpty();
    }

    /** 以背景元素为准把页面居中，再把子元素移到相应位置 */
    public static void layoutPage(Page page, String bgName) {
        Container root = page.getRoot();
        GameEvent bg = root.findView(bgName);
        // Centres the background: with screenWidth 800 and a bg 400 wide, bgX is 200. Each child
        // then moves by the root's new position, so a second call on the same page shifts the
        // children again.
        int bgX = (ScreenMetrics.screenWidth - bg.getWidth()) / 2;
        int bgY = (ScreenMetrics.screenHeight - bg.getHeight()) / 2;
        root.setPosition(bgX, bgY);
        for (Iterator it = root.getChildren().iterator(); it.hasNext();) {
            GameEvent view = (GameEvent) it.next();
            view.setPosition(view.getX() + root.getX(), view.getY() + root.getY());
        }
    }

    static { stack = new LinkedList(); }
}
