/*
 * Stand-in for the billing SDK's set-up, which can't be had here. The real SDK connects to
 * its payment service; this one has nothing to set up.
 */
package com.jni.game;

import android.app.Activity;

public final class SDKInit {

    public static void initSdk(Activity activity) {
    }
}
