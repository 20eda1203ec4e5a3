/*
 * Static shortcut that passes a tracking event name to RouteUtil.onBuryEvent.
 */
package com.lanvitor.fengche;

import com.lanvitor.fengche.sdk.mainmodule.util.RouteUtil;

public class FengCheAppUtil {

    public static void addBury(String event) {
        RouteUtil.onBuryEvent(event);
    }
}
