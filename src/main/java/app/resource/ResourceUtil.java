/*
 * Gives static helpers for byte files in the app's cache directory, for reading assets, decoding
 * asset images into Texture objects, wrapping text to a pixel width and sending messages to
 * Main.instance.handler. readAsset is the single asset reader: loadImage decodes its bytes, and
 * ViewLoader reads layout files through it. Failures are logged through ThreadUtil.logError and
 * reach callers as null, not as exceptions.
 */
package app.resource;

import app.ui.layout.ScreenMetrics;

import app.core.ThreadUtil;
import app.resource.graphics.Graphics;
import app.resource.graphics.TextRenderer;
import app.resource.graphics.Texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.ralrilia.candy.Main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/** 图片加载、文件读取工具 */
public final class ResourceUtil {
    /** 保存数据 */
    public static void saveFile(String key, byte[] json) {
        File dir = Main.instance.getCacheDir();
        // The file sits under the cache directory with key as its name, so a key holding "/"
        // points into a subfolder; if that folder does not exist, createNewFile throws and the
        // IOException is only logged.
        File file = new File(dir.getAbsolutePath() + "/" + key);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so each save replaces the whole earlier
            // content with json.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(json);
                out.flush();
            } finally {
                out.close();
            }
        }
        catch (IOException e) {
            ThreadUtil.logError("saveFile faile " + e.toString());
        }
    }

    private static String getImei() {
        String imei = "imei";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Main.instance.getSystemService("phone");
            imei = telephonyManager.getDeviceId();
            if (imei == null) {
                imei = "imei";
            }
        }
        catch (Exception e) {
        }
        return imei;
    }

    static {
        StringBuilder builder = new StringBuilder();
        File sdcard = Environment.getExternalStorageDirectory();
        String s1 = sdcard.getAbsolutePath();
        builder.append(s1).append("/");
        builder.toString();
        String imei = getImei();
        String oimei = "000000000000000";
        boolean isCut = false;
        isCut = imei.equals(oimei);
    }

    /** 读文件 */
    public static byte[] readFile(String key) {
        // Returns null when no file exists for key or when reading fails, so callers must check
        // before use.
        byte[] json = null;
        File dir = Main.instance.getCacheDir();
        File file = new File(dir.getAbsolutePath() + "/" + key);
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                try {
                    json = new byte[in.available()];
                    in.read(json);
                } finally {
                    in.close();
                }
            }
            catch (IOException e) {
                ThreadUtil.logError("readSDFile " + key + " faild " + e.toString());
                json = null;
            }
        }
        return json;
    }

    /**
     * Splits text into lines no wider than w pixels at size fontHeight, measured with the Paint of
     * g. Returns null for null text and an empty list for empty text. A "\n" ends the current line
     * and drops it if it holds only whitespace, and "\r" is skipped, so "ab\n \ncd" gives "ab" and
     * "cd"; a last piece made only of spaces is still kept.
     */
    public static List wrapText(Graphics g, String text, int w, int fontHeight) {
        if (text == null) {
            return null;
        }
        Paint paint = g.getPaint();
        StringBuffer ret = new StringBuffer();
        List results = new LinkedList();
        int i = 0;
        int length = text.length();
        while (i < length) {
            char c = text.charAt(i++);
            if (c == '\n') {
                String ss = ret.toString();
                if (ss.trim().length() > 0) {
                    results.add(ss);
                }
                ret = new StringBuffer();
            }
            else if (c != '\r') {
                ret.append(c);
                // The size is set before every measure, so each width is taken at fontHeight.
                TextRenderer.setTextSize(g, fontHeight);
                float textWidth = paint.measureText(ret.toString());
                // The char that overflows w is removed and i is stepped back, so that char starts
                // the next line. If three chars fit, "abcde" gives "abc" and "de". A char wider than w
                // stays alone on its line.
                if ((int) textWidth > w && ret.length() > 1) {
                    ret.deleteCharAt(ret.length() - 1);
                    results.add(ret.toString());
                    ret = new StringBuffer();
                    --i;
                }
            }
        }
        if (ret.length() > 0) {
            results.add(ret.toString());
        }
        return results;
    }

    public static void showMessage(String message) {
        // The text travels as obj of a Message with what = 1, so the handler decides on its own
        // thread what to show.
        Message msg = new Message();
        msg.obj = message;
        msg.what = 1;
        Main.instance.handler.sendMessage(msg);
        ScreenMetrics.log("showMessage:" + message);
    }

    /** 从资源目录读取一个图片 */
    public static Texture loadImage(String fileName) {
        // Returns null when the asset cannot be read; otherwise the bytes go through
        // BitmapFactory, which gives a null Bitmap for bytes it cannot decode, and that result is
        // still wrapped in a Texture named fileName.
        Texture texture = null;
        byte[] data = readAsset(fileName);
        if (data == null) {
            ThreadUtil.logError("loadImage" + fileName + " null");
        }
        else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            texture = new Texture(bitmap, fileName);
        }
        return texture;
    }

    public static int getZero() {
        return 0;
    }

    /** 从资源目录读取一块文件 */
    public static byte[] readAsset(String assetFile) {
        // Reads the asset at assetFile, a path relative to the assets folder, into one array sized
        // by available() and filled by one read; returns null when it cannot be opened or read.
        byte[] rc = null;
        try {
            InputStream stream = Main.instance.getAssets().open(assetFile);
            rc = new byte[stream.available()];
            stream.read(rc);
            stream.close();
        }
        catch (IOException e1) {
            ThreadUtil.logError("getDataFromAsset " + assetFile + " faild " + e1.toString());
            rc = null;
        }
        return rc;
    }
}
