package com.lanvitor.fengche.sdk.mainmodule;

import com.lanvitor.android.sdk.autoinit.AutoInitContext;

/** The DFB edition's home component (this app starts the DFC one, MainActivity): keeps the context AutoInit gives it at start for this module. */
public class DFBMainActivity {
    static AutoInitContext autoInitContext;

    public static void init(AutoInitContext context) {
        autoInitContext = context;
    }
}
