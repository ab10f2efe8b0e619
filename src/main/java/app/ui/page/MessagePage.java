/*
 * Shows a dialog page centred on its "bj" view, with the "des" text set to one of six fixed lines
 * picked by index, and hands the end of a touch to an optional listener.
 */
package app.ui.page;

import app.ui.GameEvent;
import app.ui.GameListener;
import app.ui.TextView2;

/** 对话框页面 */
public final class MessagePage extends Page {

    /** 对话框的回调 */
    private GameListener listener;

    public MessagePage(int index) {
        // name must be set before init, because init loads the layout by this name, and layoutPage
        // needs the root that init builds; index must be 0 to 5.
        this.name = "zd-dj-tsk";
        this.init();
        PageStack.layoutPage(this, "bj");
        String NPC_SAYS[] = { "我要吃neinei!", "姐不是电视机，不要盯着姐看！", "别回头，哥恋的只是你的背影！", "风萧萧兮易水寒，欠了钱兮你要还！", "谁对我能像对人民币那样的坚定啊！", "爷不卖房了，改卖鱼了！" };
        TextView2 des = (TextView2) this.root.findView("des");
        des.setText(NPC_SAYS[index]);
    }

    public final void setListener(GameListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onHoverOut(int x, int y) {
        // super runs first, so GameState.focused is set before the listener sees the view.
        super.onHoverOut(x, y);
        if (this.listener != null) {
            // The "bj" view is renamed "dialog" while it is passed to the listener, then named back.
            GameEvent hit = this.root.findView("bj");
            hit.name = "dialog";
            this.listener.onItemSelected(hit);
            hit.name = "bj";
        }
    }

}
