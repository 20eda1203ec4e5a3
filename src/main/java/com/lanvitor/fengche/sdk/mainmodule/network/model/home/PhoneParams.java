package com.lanvitor.fengche.sdk.mainmodule.network.model.home;

/** A call placed from the app, as reported to the CRM: the number and the scene it was placed in. */
public class PhoneParams {
    private String phone;
    private String source;

    public PhoneParams(String phone, String source) {
        this.phone = phone;
        this.source = source;
    }
}
