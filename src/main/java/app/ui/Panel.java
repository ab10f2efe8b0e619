package app.ui;

/** 布局类型 Panel，只用到基类的成员 */
public class Panel extends GameEvent {
}
