package com.lanvitor.android.sdk.sdkbase;

import android.content.Context;

/** What the SDKs know of the app that hosts them; set at the app's start. */
public class Sdk {
    private static HostInfo hostInfo;

    public static void init(Context context) {
        hostInfo = new HostInfo(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
    }

    public static HostInfo getHostInfo() {
        return hostInfo;
    }

    public static class HostInfo {
        private final String appName;

        HostInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }
}
