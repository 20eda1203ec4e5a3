package com.lanvitor.android.sdk.channelfactory;

import android.content.Context;

import com.lanvitor.fengche.envtype.FCAppRuntimeEnv;

/**
 * The channel this build was made for (e.g. CHANNEL_DFC, CHANNEL_DFC_DEALER,
 * CHANNEL_DFC_ENTERPRISE), from the settings' "channel".
 */
public class ChannelFactory {
    private static ChannelFactory instance;

    public static synchronized ChannelFactory getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelFactory();
        }
        return instance;
    }

    public String getChannel() {
        return FCAppRuntimeEnv.getENV().getEnvValue("channel");
    }
}
