/*
 * Builds the main menu from the "main" layout and acts as the listener for its buttons. "tip"
 * opens a MessagePage with the next of six lines, and "buy" launches billing point 101. "resume"
 * and "exit" come from the pause page that onPause builds. onSdkResult receives the billing
 * outcome and either records and saves the payment or shows a message.
 */
package app.state.scene;

import app.resource.ResourceUtil;
import app.ui.GameEvent;
import app.ui.GameListener;
import app.ui.layout.ViewLoader;
import app.ui.page.MessagePage;
import app.ui.page.Page;
import app.ui.page.PageStack;

import com.ralrilia.candy.Main;
import com.ralrilia.candy.SdkLauncher;
import com.ralrilia.state.GameFlow;
import com.ralrilia.state.GameProgress;

/** 主菜单场景，由布局 main 生成，不入页面栈 */
public final class MainScene extends Page {

    /** 下一次提示显示的台词 */
    private int tip;

    public MainScene() {
        name = "main";
        root = ViewLoader.loadUI(name);
        // findView gives null for a missing name, so the main layout must contain tip and buy for
        // this to succeed.
        root.findView("tip").addListener(this);
        root.findView("buy").addListener(this);
    }

    @Override
    public void onButton(GameEvent event) {
        if ("tip".equals(event.tag)) {
            showTip();
        } else if ("buy".equals(event.tag)) {
            SdkLauncher.launchSdkPoint(101);
        } else if ("resume".equals(event.tag)) {
            // The pause page is popped before the music restarts.
            PageStack.pop();
            resumeGame();
        } else if ("exit".equals(event.tag)) {
            GameFlow.instance.showMenu();
        }
    }

    /** 打开一句台词的对话框，点一下关闭 */
    private void showTip() {
        MessagePage page = new MessagePage(tip);
        tip = (tip + 1) % 6;
        page.setListener(new GameListener() {
            @Override
            public void onItemSelected(GameEvent item) {
                // Only the dialog itself closes the page. Other items are ignored.
                if ("dialog".equals(item.name)) {
                    PageStack.pop();
                }
            }
        });
        page.show();
    }

    public void onBack() {
        GameFlow.instance.showMenu();
    }

    /** 切到后台时打开暂停页面 */
    public void onPause() {
        Page page = new Page();
        page.setName("zd-dj-zt");
        page.init();
        PageStack.layoutPage(page, "bj");
        page.show();
        // Every direct child of the pause page's root reports its clicks here, which is how resume
        // and exit reach onButton.
        for (GameEvent view : page.getRoot().getChildren()) {
            view.addListener(this);
        }
    }

    public void resumeGame() {
        Main.instance.resumeMusic();
    }

    /** 计费结果：成功则记下已付费并保存，否则提示 */
    public static void onSdkResult(boolean paid) {
        if (paid) {
            GameProgress.hasPaid = true;
            GameProgress.save();
        } else {
            ResourceUtil.showMessage("购买未成功");
        }
    }
}
