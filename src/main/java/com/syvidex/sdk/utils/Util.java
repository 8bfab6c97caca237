package com.syvidex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data, kept in SharedPreferences.
 */
public class Util {
    private static final String PREFS = "sdk_user";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setUserid(Context context, String userid) {
        // apply writes in the background. The value reads back at once from memory but may not be
        // on disk yet.
        prefs(context).edit().putString("userid", userid).apply();
    }

    public static String getUserid(Context context) {
        // Returns an empty string, not null, when no user id is stored.
        return prefs(context).getString("userid", "");
    }

    public static void setToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    public static void setUsername(Context context, String username) {
        prefs(context).edit().putString("username", username).apply();
    }

    /**
     * 1 for a returning user, 0 for a new one. Nothing in this build stores a user type, so every
     * user counts as returning.
     */
    public static int getUtype(Context context) {
        return 1;
    }
}
