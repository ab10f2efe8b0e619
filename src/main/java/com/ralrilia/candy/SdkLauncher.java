/*
 * Starts the billing SDK activity for a purchase point and remembers which one;
 * Main.onActivityResult stores the returned code and passes the outcome to MainScene.
 */
package com.ralrilia.candy;

import android.content.Intent;

import com.jni.game.SDKActivity;

/**
 * 计费点启动器
 */
public final class SdkLauncher {
	public static int requestCode;
	
	/**
	 * Indexes 101 to 107 give the same pointId and any other gives "0"; the index is also the
	 * request code, e.g. 103 sends "103" and comes back with requestCode 103.
	 */
	public static void launchSdkPoint(int index) {
		requestCode = index;
		int pointId = 0;
		switch (index) {
		
		case 101:
			pointId = 101;
			break;
			
		case 102:
			pointId = 102;
			break;
			
		case 103:
			pointId = 103;
			break;			
			
		case 104:
			pointId = 104;
			break;
			
		case 105:
			pointId = 105;
			break;			
			
		case 106:
			pointId = 106;
			break;
			
		case 107:
			pointId = 107;
			break;
		}
		
		Intent intent = new Intent(Main.instance, SDKActivity.class);
		intent.putExtra("pointId", ""+pointId);
		Main.instance.startActivityForResult(intent, index);
	}
}
