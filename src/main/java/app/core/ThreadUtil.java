/*
 * Static helpers: a sleep that restores the thread's interrupt flag instead of throwing, and error
 * logging under the "candy" tag.
 */
package app.core;

import android.util.Log;

/** 线程与日志工具 */
public final class ThreadUtil {

    /** 线程都在各自的调用处启动，这里没有要准备的 */
    public static void init() {
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void logError(String message) {
        Log.e("candy", message);
    }
}
