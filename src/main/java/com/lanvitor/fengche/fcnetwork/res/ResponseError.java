package com.lanvitor.fengche.fcnetwork.res;

/** A failed request: the server's code and message, or the app's own for a network failure. */
public class ResponseError {
    public int serveErrorCode;
    public String serveErrorMsg;

    public ResponseError(int serveErrorCode, String serveErrorMsg) {
        this.serveErrorCode = serveErrorCode;
        this.serveErrorMsg = serveErrorMsg;
    }
}
