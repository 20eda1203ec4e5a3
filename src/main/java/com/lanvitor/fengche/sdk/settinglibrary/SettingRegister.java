package com.lanvitor.fengche.sdk.settinglibrary;

import com.lanvitor.android.sdk.autoinit.AutoInitContext;

/** The settings library's registration: keeps the app scheme and channel name it runs under. */
public class SettingRegister {
    static AutoInitContext autoInitContext;
    static String appScheme;
    static String channelName;

    public static void init(AutoInitContext context, String appScheme, String channelName) {
        autoInitContext = context;
        SettingRegister.appScheme = appScheme;
        SettingRegister.channelName = channelName;
    }
}
