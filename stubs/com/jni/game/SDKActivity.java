/*
 * Stand-in for the billing SDK's payment activity, which can't be had here. It takes the extra
 * "pointId" and finishes at once with the boolean extra "result": false (unpaid), unless a test's
 * own call to answerPaid(true) has set it.
 */
package com.jni.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SDKActivity extends Activity {

    private static boolean paid;

    /** For tests only: what the next payments answer. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pointId", getIntent().getStringExtra("pointId"));
        result.putExtra("result", paid);
        setResult(RESULT_OK, result);
        finish();
    }
}
