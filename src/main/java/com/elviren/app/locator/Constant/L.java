/*
 * Two static helpers write to the Android log under the tag Locator.
 */
package com.elviren.app.locator.Constant;

import android.util.Log;

/**
 * Log shortcuts, silent unless Constant.debug is set.
 */
public class L {
    private static final String TAG = "Locator";

    public static void d(String msg) {
        // String.valueOf makes a null message log as "null".
        if (Constant.debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (Constant.debug) Log.e(TAG, String.valueOf(msg));
    }
}
