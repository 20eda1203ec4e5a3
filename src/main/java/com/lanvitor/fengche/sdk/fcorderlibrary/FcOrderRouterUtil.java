package com.lanvitor.fengche.sdk.fcorderlibrary;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.sdk.mainmodule.util.RouteUtil;

public class FcOrderRouterUtil {

    public static void bury(String event) {
        RouteUtil.onBuryEvent(event);
    }

    /** Opens a web page in the app; the url comes already encoded. */
    public static void toWebViewPage(Context context, String encodedUrl) {
        Router.start(context, "dfc://open/webv?url=" + encodedUrl);
    }
}
