package com.lanvitor.fengche.basiclibrary;

import android.app.Application;

/** The running Application, set first thing in its onCreate. */
public class AppInstance {
    public static Application INSTANCE;
}
