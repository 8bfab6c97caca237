package com.sdk.xd_privacy.utils;

import android.content.Context;

/**
 * Resource ids found by name in the app's package.
 */
public class ResUtil {

    /**
     * Both return 0 when the app's package has no resource of that name and type.
     */
    public static int getLayoutID(String name, Context context) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getID(String name, Context context) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
