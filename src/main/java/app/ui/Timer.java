package app.ui;

/** 布局类型 Timer，只用到基类的成员 */
public class Timer extends GameEvent {
}
