/*
 * Scene kinds; GameState.getType returns MENU, the only value.
 */
package app.state.scene;

/** 场景类型 */
public enum SceneType {
    MENU
}
