/*
 * A single shared instance that runs work on the main thread through AndroidExecutor and remembers
 * the activity set last. XdManager sets that activity in init, login and pay.
 */
package com.xd.android;

import android.app.Activity;

/**
 * Main-thread execution and the activity that the SDK last worked with.
 */
public class XAndroidManager {
    private static final XAndroidManager INS = new XAndroidManager();
    private final AndroidExecutor executor = new AndroidExecutor();
    private Activity currActivity;

    public static XAndroidManager getIns() {
        return INS;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Activity getCurrActivity() {
        return currActivity;
    }

    public void setCurrActivity(Activity activity) {
        currActivity = activity;
    }
}
