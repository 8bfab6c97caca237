/*
 * Writes debug lines to Logcat, all under one fixed tag.
 */
package com.syvidex.sdk.wrapper.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "H5Wrapper";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
