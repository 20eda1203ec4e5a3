package com.lanvitor.fengche.lib.base.retrofit;

import retrofit2.Response;

/** The server's envelope {code, msg, data}; code 0 is success. */
public class StandRespS<T> {
    public static final int CODE_OK = 0;
    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }

    /** Null when the request succeeded, else the error the server or HTTP gave. */
    public static ResponseError parseResponse(Response<? extends StandRespS<?>> response) {
        StandRespS<?> body = response.body();
        if (!response.isSuccessful() || body == null) {
            return new ResponseError(response.code(), response.message());
        }
        return body.code == CODE_OK ? null : new ResponseError(body.code, body.msg);
    }
}
