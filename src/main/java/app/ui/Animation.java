package app.ui;

/** 布局类型 Animation，只用到基类的成员 */
public class Animation extends GameEvent {
}
