package com.lanvitor.android.sdk.autoinit;

import android.content.Context;

import java.util.Map;

/** What a component's init is given: the application and the params it declared. */
public class AutoInitContext {
    private final Context context;
    private final Map<String, Object> params;

    AutoInitContext(Context context, Map<String, Object> params) {
        this.context = context;
        this.params = params;
    }

    public Context getContext() {
        return context;
    }

    public <T> T getParam(String key, Class<T> type) {
        return type.cast(params.get(key));
    }
}
