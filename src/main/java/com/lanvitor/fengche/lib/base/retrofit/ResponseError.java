package com.lanvitor.fengche.lib.base.retrofit;

import java.util.HashMap;
import java.util.Map;

/** The app's request error, with the ways it is made and handed to the errorHandler route. */
public class ResponseError extends com.lanvitor.fengche.fcnetwork.res.ResponseError {
    public static final int NETWORK_ERROR = -1;

    public ResponseError(int serveErrorCode, String serveErrorMsg) {
        super(serveErrorCode, serveErrorMsg);
    }

    public static ResponseError networkError() {
        return new ResponseError(NETWORK_ERROR, "网络错误");
    }

    /** A request that failed before an answer came. */
    public static ResponseError networkError(Throwable t) {
        return new ResponseError(NETWORK_ERROR, t.getMessage() != null ? t.getMessage() : "网络错误");
    }

    /** The errorHandler route's params; fromRouterParam reads them back. */
    public static Map<String, String> makeRouterParam(ResponseError error) {
        Map<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(error.serveErrorCode));
        params.put("msg", error.serveErrorMsg);
        return params;
    }

    public static ResponseError fromRouterParam(String code, String msg) {
        return new ResponseError(code != null ? Integer.parseInt(code) : NETWORK_ERROR, msg);
    }
}
