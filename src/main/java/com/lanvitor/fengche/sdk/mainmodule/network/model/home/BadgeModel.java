package com.lanvitor.fengche.sdk.mainmodule.network.model.home;

/** The badge of one icon: the count shown on it. */
public class BadgeModel {
    private int subscript;

    public int getSubscript() {
        return subscript;
    }
}
