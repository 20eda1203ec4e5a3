/*
 * One shared Gson instance, created at class load and reused by every caller.
 */
package com.lanvitor.fengche.lib.base.util;

import com.google.gson.Gson;

public class SingleInstanceUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
