package com.lanvitor.fengche.basiclibrary.retrofit;

import android.content.Context;
import android.widget.Toast;

import com.lanvitor.fengche.lib.base.retrofit.ResponseError;

/** Shows a failed request's message to the user; the errorHandler route comes here too. */
public class ErrorHandler {

    public static void commonError(Context context, ResponseError error) {
        Toast.makeText(context, error.serveErrorMsg, Toast.LENGTH_SHORT).show();
    }
}
