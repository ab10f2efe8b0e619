/*
 * Draws the game on an Android view. A frame tick checks ViewLoader's dirty flag and invalidates
 * the view when it is set. onDraw scales the 480x800 game coordinates to the screen, then draws
 * either the PageStack overlay texture or the scene's root, and after that every stacked page in
 * stack order. The tick runs only while the view is attached, and constructing the view also
 * creates the GameState singleton.
 */
package app.core;

import android.graphics.Canvas;
import android.view.View;

import app.resource.graphics.Graphics;
import app.state.GameState;
import app.ui.layout.ScreenMetrics;
import app.ui.layout.ViewLoader;
import app.ui.page.Page;
import app.ui.page.PageStack;

import com.ralrilia.candy.Main;

/** 画游戏画面的视图：场景（有页面时为它的截图）和其上的页面，480x800 缩放到屏幕 */
public final class GameScene extends View {

    private static final int FRAME = 40;

    /** 每帧检查刷新标记，有组件刷新过就重画 */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (ViewLoader.dirty) {
                ViewLoader.dirty = false;
                invalidate();
            }
            // Reposts itself every 40 ms. Clearing the flag before invalidate gives one redraw for
            // any number of refreshes within a tick.
            postDelayed(this, FRAME);
        }
    };

    public GameScene() {
        super(Main.instance);
        new GameState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the tick before detaching stops it from reposting forever on a view no longer
        // shown.
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Graphics g = new Graphics(canvas);
        canvas.save();
        canvas.scale(ScreenMetrics.scaleX, ScreenMetrics.scaleY);
        // While an overlay exists it stands in for the scene's root, so the live scene is not
        // drawn under the pages.
        if (PageStack.overlay != null) {
            PageStack.overlay.draw(g, 0, 0, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
        } else {
            GameState.instance.getScene().getRoot().draw(g);
        }
        for (Page page : PageStack.stack) {
            page.draw(g);
        }
        canvas.restore();
    }
}
