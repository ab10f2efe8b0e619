/*
 * Callbacks for view events. All have empty defaults, so implementers override only the ones they
 * use.
 */
package app.ui;

/** 组件事件的监听者，只需实现关心的回调 */
public interface GameListener {

    /** 按钮被点击，event 即被点的组件 */
    default void onButton(GameEvent event) {
    }

    default void onPress(int x, int y) {
    }

    default void onRelease(int x, int y) {
    }

    default void onHoverOut(int x, int y) {
    }

    /** 选中了一个条目 */
    default void onItemSelected(GameEvent item) {
    }
}
