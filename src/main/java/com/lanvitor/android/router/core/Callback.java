package com.lanvitor.android.router.core;

import java.util.Map;

/** A route's answer, delivered once by Router.invokeCallback. */
public interface Callback {
    void onResult(Map<String, Object> result);
}
