/*
 * Turns one layout file into a page of views under a new root Container and handles touch on them.
 * A subclass sets name and then calls init, which loads and parses the layout and pushes the page
 * on PageStack; show makes the root the overlayView and updates each view. A touch goes press,
 * release, hover-out, and pressedView carries the pressed view between these calls.
 */
package app.ui.page;

import app.ui.layout.ViewLoader;

import app.draw.Painter;
import app.state.GameState;
import app.ui.Container;
import app.ui.GameEvent;
import app.ui.GameListener;
import app.resource.graphics.Graphics;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/** UI页面，由一个布局文件生成的一组组件 */
public class Page implements Painter, GameListener {

    /** 页面名称，也是它的布局文件名 */
    protected String name;
    /** 根容器 */
    protected Container root;
    /** 这个页面包含的组件 */
    private List views;
    public boolean active = false;

    /** 获取根容器 */
    public final Container getRoot() {
        return root;
    }

    /** 当前按下的组件 */
    private GameEvent pressedView;

    @Override
    public final void onPress(int x, int y) {
        // findViewAt may give null, which leaves pressedView null; a view that is found is shown
        // as pressed.
        if ((this.pressedView = this.root.findViewAt(x, y)) != null)
            this.pressedView.setPressed(true);
    }

    @Override
    public final void onRelease(int x, int y) {
        // The press is kept only when the release point is still over the pressed view; a release
        // over another view or over empty space clears it.
        if (this.pressedView != null && this.pressedView != this.root.findViewAt(x, y)) {
            this.pressedView.setPressed(false);
            this.pressedView = null;
        }
    }

    @Override
    public void onHoverOut(int x, int y) {
        // Clears the pressed look and passes the pressed view on through GameState.focused.
        // pressedView itself is left set.
        if (this.pressedView != null) {
            this.pressedView.setPressed(false);
            GameState.focused = this.pressedView;
        }
    }

    @Override
    public final void onItemSelected(GameEvent item) {
    }

    /** 渲染时绘制所有元素 */
    public final void draw(Graphics g) {
        for (Iterator it = views.iterator(); it.hasNext();) {
            GameEvent view = (GameEvent) it.next();
            view.draw(g);
        }
    }

    /** 设置这个页面的名称 */
    public final void setName(String name) {
        this.name = name;
    }

    /** 获取这个页面的名称 */
    public final String getName() {
        return name;
    }

    /** 初始化这个页面 */
    public final void init() {
        // name must be set first, since it picks the layout file.
        JSONObject layout = ViewLoader.loadLayoutJson(this.name);
        this.views = ViewLoader.parseViews(layout);
        this.root = new Container();
        this.root.setChildren(this.views);
        PageStack.push(this);
    }

    /** 显示这个页面 */
    public final void show() {
        ViewLoader.overlayView = this.root;
        for (Iterator it = this.views.iterator(); it.hasNext();) {
            GameEvent view = (GameEvent) it.next();
            view.update();
        }
    }
}
