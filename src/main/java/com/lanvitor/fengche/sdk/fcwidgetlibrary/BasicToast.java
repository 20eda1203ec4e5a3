/*
 * Shows a short toast using the application instance as context, so no activity is needed.
 */
package com.lanvitor.fengche.sdk.fcwidgetlibrary;

import android.widget.Toast;

import com.lanvitor.fengche.basiclibrary.AppInstance;

public class BasicToast {

    public static void toast(String message) {
        Toast.makeText(AppInstance.INSTANCE, message, Toast.LENGTH_SHORT).show();
    }
}
