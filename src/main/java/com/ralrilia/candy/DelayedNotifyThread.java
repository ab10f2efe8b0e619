/*
 * Waits 800 ms off the main thread, then, if Main's handler exists, sends it message 6 to reattach
 * the game view.
 */
package com.ralrilia.candy;

import app.core.ThreadUtil;

final class DelayedNotifyThread extends Thread {
	
	private Main activity;
	
	DelayedNotifyThread(Main mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void run() {
		ThreadUtil.sleep(800);
		if (activity.handler != null) activity.handler.sendEmptyMessage(6);
	}
	
}
