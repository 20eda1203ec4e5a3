package com.lanvitor.fengche.util.navigator;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

public class ProtocolJumpUtil {

    public static void toDfcCarDetail(Context context, String carId) {
        Router.start(context, "dfc://open/dfcCarDetail?carId=" + carId);
    }

    /**
     * The React Native screen where the user picks the brand, series and model of a VIN; type and
     * source tell who asks. The choice comes back on the callback.
     */
    public static void toRnBrandConfirm(Context context, String vin, String type, String source, Callback callback) {
        JsonObject props = new JsonObject();
        props.addProperty("vin", vin);
        props.addProperty("type", type);
        props.addProperty("source", source);
        Router.parse("dfc://open/reactnative?module=dfc_brand_confirm&props=" + Uri.encode(props.toString()))
                .call(context, callback);
    }
}
