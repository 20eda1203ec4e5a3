package com.lanvitor.android.sdk.widget.dialog.widget;

import android.content.Context;

import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCDialog;

/** The widget library's prompt: the prompt library's FCDialog under this name. */
public class SCDialog extends FCDialog {

    public SCDialog(Context context) {
        super(context);
    }
}
