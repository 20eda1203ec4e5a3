package com.lanvitor.android.sdk.scanguy;

import android.app.Activity;

import com.lanvitor.fengche.third.scan.QRCodeHandler;

public class SGUtils {

    /** The result screen with the "data could not be fetched" text. */
    public static void showError(Activity activity) {
        QRCodeHandler.showError(activity);
    }
}
