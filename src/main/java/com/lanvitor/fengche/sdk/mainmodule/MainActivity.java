package com.lanvitor.fengche.sdk.mainmodule;

import android.app.Activity;

import com.lanvitor.android.sdk.autoinit.AutoInitContext;

/** The DFC home screen, the app's launcher. */
public class MainActivity extends Activity {
    static AutoInitContext autoInitContext;

    public static void init(AutoInitContext context) {
        autoInitContext = context;
    }
}
