package com.syvidex.sdk.wrapper.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.syvidex.sdk.wrapper.runtime.RuntimeActivity;

import java.util.List;

/**
 * Process helper with a per-process cached background check.
 */
public class SDKHelper {
    private RuntimeActivity runtimeActivity;
    private static Boolean backgroundCache;

    private static final String BG_SERVICE_SUFFIX = ":bgservice";

    /**
     * The first answer is cached for the life of the process, so later calls never query
     * ActivityManager again and the context is used only once.
     */
    public static boolean isBackground(Context context) {
        if (backgroundCache != null) return backgroundCache;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // Defaults to false; it becomes true only when this process's name ends in ":bgservice". A
        // null process list or no matching pid leaves it false.
        boolean background = false;
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo process : processInfos) {
                if (process.pid == android.os.Process.myPid()) {
                    if (process.processName != null && process.processName.endsWith(BG_SERVICE_SUFFIX)) {
                        background = true;
                        break;
                    }
                }
            }
        }
        backgroundCache = background;
        return background;
    }
}
