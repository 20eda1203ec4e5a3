package com.lanvitor.android.sdk.widget.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A spinner over the screen while a request runs; the caller dismisses it. */
public class SCLoadingDialog extends Dialog {

    public SCLoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
