/*
 * Walks up from the parent of ViewLoader.pendingView() on its own thread, passing each ancestor to
 * ViewLoader.markParent and calling update on each one except ViewLoader.rootView. The walk stops
 * early once ViewLoader.isCancelled() is true, and setRefreshing marks its start with true and its
 * end with false.
 */
package app.ui.layout;

import app.ui.Container;

/** 刷新布局线程 */
final class InvalidateThread extends Thread {

    @Override
    public final void run() {
        long t = System.currentTimeMillis();
        ViewLoader.setRefreshing(true);
        Container parent = ViewLoader.pendingView().getParent();
        if (parent == null) {
            ScreenMetrics.log(ViewLoader.pendingView().name + " invalidate uiview null");
        }
        else {
            ScreenMetrics.log(ViewLoader.pendingView().name + " invalidate parenet ui:" + parent.name);
        }

        // 逐级刷新所有父容器，根容器除外
        for (; parent != null && !ViewLoader.isCancelled(); parent = parent.getParent()) {
            ViewLoader.markParent(parent);
            if (parent != ViewLoader.rootView) {
                parent.update();
            }
        }

        ViewLoader.setRefreshing(false);
        ScreenMetrics.log(ViewLoader.pendingView().name + "invalidate spend " + (System.currentTimeMillis() - t));
    }

}
