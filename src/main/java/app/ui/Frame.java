package app.ui;

/** 布局类型 Frame，只用到基类的成员 */
public class Frame extends GameEvent {
}
