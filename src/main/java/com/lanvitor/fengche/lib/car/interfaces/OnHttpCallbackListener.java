package com.lanvitor.fengche.lib.car.interfaces;

/** A request's answer: its data, or the server's message and code. */
public interface OnHttpCallbackListener {
    void onSuccess(Object data);

    void onFaild(String msg, String code);
}
