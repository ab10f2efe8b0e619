package app.draw;

import app.resource.graphics.Graphics;

/** 能把自己画到 Graphics 上的东西 */
public interface Painter {
    void draw(Graphics g);
}
