package com.lanvitor.fengche.sdk.mainmodule.util;

import android.content.Context;
import android.net.Uri;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.analytics.Analytics;

public class RouteUtil {

    /** Records an analytics event. */
    public static void onBuryEvent(String event) {
        Analytics.onEvent(event);
    }

    public static void parseProtocol(Context context, String protocol) {
        Router.start(context, protocol);
    }

    /** Opens a web page in the app. */
    public static void toWebV(Context context, String url) {
        Router.start(context, "dfc://open/webv?url=" + Uri.encode(url));
    }

    /** Opens a car's H5 detail page under the given title. */
    public static void toCarDetail(Context context, String url, String title, String carId, int from) {
        Router.start(context, "dfc://open/webv?url=" + Uri.encode(url) + "&title=" + Uri.encode(title)
                + "&carId=" + Uri.encode(carId) + "&from=" + from);
    }
}
