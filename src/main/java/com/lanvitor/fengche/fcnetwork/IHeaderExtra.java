package com.lanvitor.fengche.fcnetwork;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

/** What the app adds to every request: fixed headers, and the current token and push id. */
public interface IHeaderExtra {
    @NonNull
    ArrayMap<String, String> getCompileHeaderExtra();

    @Nullable
    String getDynamicToken();

    @Nullable
    String getDynamicJPushID();
}
