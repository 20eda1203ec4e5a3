package com.lanvitor.fengche.ui.activity.findcar;

import com.lanvitor.android.sdk.autoinit.AutoInitContext;

/** The DFC car price component: keeps the context AutoInit gives it at start for this module. */
public class CarGivePriceActivity {
    static AutoInitContext autoInitContext;

    public static void init(AutoInitContext context) {
        autoInitContext = context;
    }
}
