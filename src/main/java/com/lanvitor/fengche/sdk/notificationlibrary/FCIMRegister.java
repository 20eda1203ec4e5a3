package com.lanvitor.fengche.sdk.notificationlibrary;

import com.lanvitor.android.sdk.autoinit.AutoInitContext;

/** The notification library's registration: keeps the package push messages are registered for. */
public class FCIMRegister {
    static AutoInitContext autoInitContext;
    static String jpushPkgName;

    public static void init(AutoInitContext context, String jpushPkgName) {
        autoInitContext = context;
        FCIMRegister.jpushPkgName = jpushPkgName;
    }
}
