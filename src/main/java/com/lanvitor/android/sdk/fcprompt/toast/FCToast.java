package com.lanvitor.android.sdk.fcprompt.toast;

import android.content.Context;
import android.widget.Toast;

public class FCToast {

    /** gravity 0 keeps the toast where the system puts it. */
    public static void toast(Context context, String message, int duration, int gravity) {
        Toast toast = Toast.makeText(context, message, duration);
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
