package com.lanvitor.fengche.sdk.fcorderlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Small flags kept across starts; the order library keeps booleans only. */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "fc_order_cache";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored flag, or the default when none is. */
    public static Object getCacheParam(Context context, String key, Object defaultObject) {
        return preferences(context).getBoolean(key, (Boolean) defaultObject);
    }

    public static void setCacheParam(Context context, String key, Object object) {
        preferences(context).edit().putBoolean(key, (Boolean) object).apply();
    }
}
