package app.ui;

/** 布局类型 Pane，只用到基类的成员 */
public class Pane extends GameEvent {
}
