package com.lanvitor.fengche.ui.activity.findcar;

import com.lanvitor.android.sdk.autoinit.AutoInitContext;

/** The DFB car price component: keeps the context AutoInit gives it at start for this module. */
public class CarGivePriceComponentActivity {
    static AutoInitContext autoInitContext;

    public static void init(AutoInitContext context) {
        autoInitContext = context;
    }
}
