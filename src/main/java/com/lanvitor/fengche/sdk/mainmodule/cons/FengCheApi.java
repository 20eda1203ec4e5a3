package com.lanvitor.fengche.sdk.mainmodule.cons;

import com.lanvitor.fengche.envtype.HostEnvContext;

public class FengCheApi {
    /** The H5 pages' host ("H5Page" of the settings). */
    public static final String H5_HOST = HostEnvContext.getInstance().getHostMap().get("H5Page");
}
