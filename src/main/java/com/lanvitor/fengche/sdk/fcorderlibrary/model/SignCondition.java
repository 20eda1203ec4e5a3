package com.lanvitor.fengche.sdk.fcorderlibrary.model;

/**
 * Whether an order's electronic contract can be signed now: the dealer's certification and
 * e-signature states, with the title and message to show when it cannot.
 */
public class SignCondition {
    private int certStatus;
    private int eStatus;
    private int hasCertifyAccess;
    private int reviewStatus;
    private int isSystemError;
    private String title;
    private String msg;

    public int getCertStatus() {
        return certStatus;
    }

    public int geteStatus() {
        return eStatus;
    }

    public int getHasCertifyAccess() {
        return hasCertifyAccess;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public int getIsSystemError() {
        return isSystemError;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}
