/*
 * Holds player progress and options as static fields, reads and writes them as a JSON object in
 * the file "candy", and loads the asset configure.ini as JSON. Saved bytes get one extra byte at
 * each end, and each content byte is shifted by its position; load drops the ends and undoes the
 * shift. The level is stored internally with an offset of 999.
 */
package com.ralrilia.state;

import app.resource.ResourceUtil;
import app.ui.layout.ScreenMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏进度
 */
public final class GameProgress implements Runnable {	
	public static boolean ready;
	// 联网
	public static JSONObject configure;	
	public static String serverUrl = "http://203.0.113.10:8091/admin1000/crazy.php";
	// 关卡及钱
	private static int levelBase;
	public static int gold;	
	public static int firstPay;
	public static boolean hasPaid;
	public static boolean timeFlag;
	
	// 选项
	private static boolean enabled = true;
	public static boolean musicOn = true;
	public static boolean vibrateOn = true;
    
	/**
	 * 读取游戏进度及配置文件
	 */
	public static void load() {
		boolean enc = enabled;
		ResourceUtil.getZero();
		// 读取进度
		byte bytes[] = ResourceUtil.readFile("candy");
		if (enc && bytes != null && bytes.length > 0) {
			byte mem[] = new byte[bytes.length-2];
			// Skips the first and last byte and subtracts the index, e.g. a stored 99 at file
			// position 3 (index 2) becomes 97.
			for (int i = 0; i < mem.length; i++) mem[i] = (byte)(bytes[i+1] - i);
			bytes = mem;
		} else {
			// With the shift disabled or an empty or missing file, progress falls back to level 1
			// and default values.
			bytes = null;
		}
		if (bytes != null) {
			try {
				JSONObject jo = new JSONObject(new String(bytes));
				gold = jo.getInt("gold");
				setLevel(jo.getInt("level"));
				firstPay = jo.getInt("pay0");
				hasPaid = jo.getBoolean("pay1");
				// optBoolean reads a missing "t" as false; if any other key is missing, the
				// exception stops reading, and fields set before it keep their new values.
				timeFlag = jo.optBoolean("t");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			setLevel(1);
		}
		// 读取配置
		bytes = ResourceUtil.readAsset("configure.ini");
		try {
			configure = new JSONObject(new String(bytes));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ScreenMetrics.log("configure:" + configure);
	}

	/**
	 * 设置关卡
	 */
	public static void setLevel(int level) {
		// Stores level + 999, e.g. level 3 is kept as 1002; getLevel subtracts the offset again.
		levelBase = level + 999;
		if (hasPaid) save();
	}

	public static void save() {
		// Nothing is written until hasPaid is true, so setLevel and other callers persist only
		// after that.
		if (!hasPaid) return;
		JSONObject jo = new JSONObject();
		try {
			jo.put("gold", gold);
			jo.put("level", GameProgress.getLevel());
			jo.put("pay0", firstPay);
			jo.put("pay1", hasPaid);
			jo.put("t", timeFlag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ScreenMetrics.log("save:" + jo.toString());
		byte bytes[] = jo.toString().getBytes();
		boolean enc = enabled;		
		// 首尾各加一个字节，内容按位置偏移
		if (enc) {
			byte mem[] = new byte[bytes.length + 2];
			// Both padding bytes come from the clock and are skipped on load.
			mem[0] = (byte)(System.currentTimeMillis() % 124);
			mem[mem.length-1] = (byte)(System.currentTimeMillis() % 127);
			for (int i = 0; i < bytes.length; i++) {
				mem[i+1] = (byte)(bytes[i] + i);
			}
			bytes = mem;
		}
		ResourceUtil.saveFile("candy", bytes);
	}

	public static int getLevel() {
		// An unset or non-positive base reads as level 1.
		if (levelBase <= 0) levelBase = 1 + 999;
		return levelBase - 999;
	}
	
	@Override
	public void run() {
	}
	
}
