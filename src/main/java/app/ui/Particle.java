package app.ui;

/** 布局类型 Particle，只用到基类的成员 */
public class Particle extends GameEvent {
}
