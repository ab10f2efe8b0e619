/*
 * Runs on the thread that created it, the main thread in Main.onCreate. Message 2 shows dialog 1,
 * message 1 shows msg.obj as a long toast, and message 6 reattaches the root layout.
 */
package com.ralrilia.candy;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilia.state.GameFlow;

final class MessageHandler extends Handler {
	private Main activity;
	
	MessageHandler(Main act) {
		activity = act;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 2) {
			Main.createDialog(activity, 1).show();
		} else if (msg.what == 1) {
			Toast.makeText(Main.instance, (String)msg.obj, Toast.LENGTH_LONG).show();
		} else if (msg.what == 6) {
	        GameFlow.paused = true;
			// Showing a throwaway view first and removing root from any parent lets root be set
			// again without it already having a parent; paused stays set during the swap.
			activity.setContentView(new TextView(Main.instance));
			ViewParent parent = Main.root.getParent();
	        if (parent != null) ((ViewGroup)parent).removeView(Main.root);
			activity.setContentView(Main.root);
			GameFlow.paused = false;
		}
	}

}
