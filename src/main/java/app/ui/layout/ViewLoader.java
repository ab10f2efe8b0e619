/*
 * Builds UI trees from JSON layout files in the assets "uis" folder and holds shared view state in
 * rootView, overlayView and dirty. loadUI chains the steps: loadLayoutJson reads and parses the
 * file, parseViews turns its "list" array into views, and a new Container takes them as children.
 * invalidateView pushes a change up through a view's ancestors and then sets dirty. Text drawing
 * helpers for bold and outlined text go through TextRenderer.
 */
package app.ui.layout;

import app.resource.ResourceUtil;

import app.ui.Animation;
import app.ui.Button;
import app.ui.Container;
import app.ui.Frame;
import app.ui.GameEvent;
import app.ui.Group;
import app.ui.ImageView;
import app.ui.Pane;
import app.ui.Panel;
import app.ui.Particle;
import app.ui.Sprite;
import app.ui.TextView2;
import app.ui.Timer;
import app.resource.graphics.Graphics;
import app.resource.graphics.TextRenderer;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 创建UI元素的工具，负责把json转换成Java对象 */
public final class ViewLoader {

    /** 根容器，刷新父容器时跳过它 */
    public static Container rootView;

    /** 当前显示页面的根容器 */
    public static Container overlayView;

    /** 刷新标记，刷新元素后置为true */
    public static boolean dirty;

    static {
        new InvalidateThread();
    }

    /** 刷新线程要处理的元素，空实现 */
    static GameEvent pendingView() {
        return null;
    }

    /** 解析json data to view */
    public static List parseViews(JSONObject layout) {
        // Returns an empty list when layout has no "list" array, and null as soon as any node
        // fails, so callers must test for both; views built before the failing node are dropped.
        List views = new LinkedList();

        // 解析出每个元素
        JSONArray array = null;
        try {
            array = layout.getJSONArray("list");
        }
        catch (JSONException e1) {
            e1.printStackTrace();
            return views;
        }
        for (int i = 0; i < array.length(); i++) {
            GameEvent view = null;
            try {
                JSONObject node = array.getJSONObject(i);
                // The "t" field picks the view class: 0 ImageView, 1 Button, 2 Group, 3 Animation,
                // 4 Container, 5 TextView2, 6 Frame, 7 Sprite, 8 Particle, 9 Panel, 10 Timer, 11
                // Pane.
                int cls = node.getInt("t");
                if (cls == 0) {
                    view = new ImageView();
                }
                else if (cls == 1) {
                    view = new Button();
                }
                else if (cls == 2) {
                    view = new Group();
                }
                else if (cls == 3) {
                    view = new Animation();
                }
                else if (cls == 4) {
                    view = new Container();
                }
                else if (cls == 6) {
                    view = new Frame();
                }
                else if (cls == 7) {
                    view = new Sprite();
                }
                else if (cls == 8) {
                    view = new Particle();
                }
                else if (cls == 9) {
                    view = new Panel();
                }
                else if (cls == 10) {
                    view = new Timer();
                }
                else if (cls == 11) {
                    view = new Pane();
                }
                else if (cls == 5) {
                    view = new TextView2();
                }
                // Each view reads its own fields from the same node, and the list keeps the
                // array's order.
                view.load(node);
                views.add(view);
            }
            catch (JSONException e) {
                e.printStackTrace();
                ResourceUtil.showMessage("makeviews 出错" + e.toString());
                views = null;
                break;
            }
        }
        return views;
    }

    /** 从资源目录读取布局文件并解析为json */
    public static JSONObject loadLayoutJson(String name) {
        // Only the last part of name is used, so "pages/shop.json" is read as "uis/shop.json".
        // Returns null and shows a message when the asset is missing or its text is not a JSON
        // object.
        JSONObject layout = null;
        File file = new File(name);
        String fileName = file.getName();
        byte[] json = ResourceUtil.readAsset("uis/" + fileName);
        if (json == null) {
            ResourceUtil.showMessage(fileName + " 文件加载失败");
        }
        else {
            String text = null;
            try {
                text = new String(json, "utf-8");
                layout = new JSONObject(text);
            }
            catch (Exception e) {
                e.printStackTrace();
                ResourceUtil.showMessage("json出错" + e.toString());
            }
        }
        return layout;
    }

    /** 刷新指定的元素 */
    public static void invalidateView(GameEvent view) {
        long t = System.currentTimeMillis();
        // The walk starts at the parent, so the view itself is not updated here.
        Container parent = view.getParent();
        if (parent == null) {
            ScreenMetrics.log(view.name + " invalidate uiview null");
        }
        else {
            ScreenMetrics.log(view.name + " invalidate parenet ui:" + parent.name);
        }

        // 逐级刷新所有父容器，根容器除外
        for (; parent != null; parent = parent.getParent()) {
            if (parent != ViewLoader.rootView) {
                parent.update();
            }
        }

        // 标记需要刷新
        ViewLoader.dirty = true;
        ScreenMetrics.log(view.name + "invalidate spend " + (System.currentTimeMillis() - t));
    }

    /** 刷新线程经过一个父容器时调用，空实现 */
    static void markParent(Container parent) {
    }

    /** 横向错开一像素画两次，加粗文字 */
    public static void drawShadowText(Graphics g, String text, int x, int y) {
        TextRenderer.drawText(g, text, x, y);
        TextRenderer.drawText(g, text, x + 1, y);
    }

    /** 先用描边色在四周画文字，再用主色画文字 */
    public static void drawOutlinedText(Graphics g, String text, int alignment, int style, int primary, int secondary) {
        // The four outline copies are drawn at the one-pixel diagonal offsets around 0,0, and the
        // primary color is drawn last at 0,0 on top of them.
        TextRenderer.setColor(g, secondary);
        TextRenderer.drawText(g, text, -1, -1);
        TextRenderer.drawText(g, text, -1, 1);
        TextRenderer.drawText(g, text, 1, -1);
        TextRenderer.drawText(g, text, 1, 1);
        TextRenderer.setColor(g, primary);
        TextRenderer.drawText(g, text, 0, 0);
    }

    /** 设置刷新线程是否在运行，空实现 */
    static void setRefreshing(boolean refreshing) {
    }

    /** 直接载入整个界面 */
    public static Container loadUI(String layout) {
        // Returns null when the file cannot be loaded or any node fails to parse; otherwise a new
        // Container named after layout that holds the parsed views.
        Container container = null;
        long t = System.currentTimeMillis();
        JSONObject layoutJson = loadLayoutJson(layout);
        if (layoutJson != null) {
            List views = parseViews(layoutJson);
            if (views != null) {
                container = new Container();
                container.name = layout;
                container.setChildren(views);
                ScreenMetrics.log("makeUIViews " + layout + " " + (System.currentTimeMillis() - t));
            }
        }
        return container;
    }

    /** 刷新线程是否应当停止 */
    static boolean isCancelled() {
        return false;
    }
}
