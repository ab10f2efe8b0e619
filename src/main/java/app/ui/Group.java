package app.ui;

/** 布局类型 Group，只用到基类的成员 */
public class Group extends GameEvent {
}
