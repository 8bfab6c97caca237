package com.xd;

import com.google.gson.Gson;

/**
 * Small helpers: {0}-style formatting, JSON and empty checks.
 */
public class XUtils {
    private static final Gson GSON = new Gson();

    /** Replaces {0}, {1}, ... in the pattern with the arguments, in order. */
    public static String format(String pattern, Object... args) {
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            // A plain replace: every occurrence of a placeholder is replaced, and null becomes
            // "null". For example, format("{0}-{1}", 3, null) gives "3-null".
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
