/*
 * Static wrapper that passes debug messages straight to Android's Log.d.
 */
package com.xd.log;

import android.util.Log;

public class XLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
