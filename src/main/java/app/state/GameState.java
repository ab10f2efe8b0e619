/*
 * Holds the single MainScene and routes touches. Each handler first converts screen pixels into
 * 480x800 game coordinates in ScreenMetrics, then forwards them to the top page of PageStack, or
 * to the scene when the stack is empty. On release, the page's onHoverOut is expected to set
 * focused. The clicked view is then taken, cleared and handed to its listeners.
 */
package app.state;

import app.resource.SoundPlayer;
import app.state.scene.MainScene;
import app.state.scene.SceneType;
import app.ui.GameEvent;
import app.ui.GameListener;
import app.ui.layout.ScreenMetrics;
import app.ui.page.Page;
import app.ui.page.PageStack;

/** 游戏状态：当前场景，并把触摸交给顶层页面或场景 */
public final class GameState {

    public static GameState instance;
    /** 刚被点击的组件，由页面的 onHoverOut 放入 */
    public static GameEvent focused;

    private final MainScene scene;

    public GameState() {
        // Publishing itself as instance lets GameScene and others reach the scene; GameScene
        // creates it.
        instance = this;
        scene = new MainScene();
    }

    /** 目前只有菜单场景 */
    public SceneType getType() {
        return SceneType.MENU;
    }

    public MainScene getScene() {
        return scene;
    }

    public void onPress(int x, int y) {
        touched(x, y).onPress(ScreenMetrics.touchX, ScreenMetrics.touchY);
    }

    public void onMove(int x, int y) {
        touched(x, y);
    }

    /** 在按下的组件上松开即点击：放音效，再把组件交给它的监听者 */
    public void onRelease(int x, int y) {
        Page page = touched(x, y);
        page.onRelease(ScreenMetrics.touchX, ScreenMetrics.touchY);
        page.onHoverOut(ScreenMetrics.touchX, ScreenMetrics.touchY);
        GameEvent view = focused;
        // Cleared before the listeners run, so a later release that sets nothing does not click
        // this view again.
        focused = null;
        if (view != null) {
            SoundPlayer.play("click");
            for (GameListener listener : view.listeners) {
                listener.onButton(view);
            }
        }
    }

    /** 屏幕坐标换算成 480x800 的坐标记下，返回接收触摸的页面 */
    private Page touched(int x, int y) {
        // Example: with scaleX 1.5, screen x 300 becomes game x 200; the int cast truncates.
        ScreenMetrics.touchX = (int) (x / ScreenMetrics.scaleX);
        ScreenMetrics.touchY = (int) (y / ScreenMetrics.scaleY);
        return PageStack.hasPages() ? PageStack.peek() : scene;
    }
}
