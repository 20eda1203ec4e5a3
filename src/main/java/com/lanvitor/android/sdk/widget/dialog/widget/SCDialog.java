package com.lanvitor.android.sdk.widget.dialog.widget;

import android.content.Context;

import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCDialog;
import com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener;

/** The widget library's prompt: the prompt library's FCDialog under this name. */
public class SCDialog {
    private final FCDialog dialog;

    public SCDialog(Context context) {
        dialog = new FCDialog(context);
    }

    public SCDialog withTitle(String title) {
        dialog.withTitle(title);
        return this;
    }

    public SCDialog withContent(String content) {
        dialog.withContent(content);
        return this;
    }

    public SCDialog withLeftButton(String text, OnButtonClickListener listener) {
        dialog.withLeftButton(text, listener);
        return this;
    }

    public SCDialog withCenterButton(String text, OnButtonClickListener listener) {
        dialog.withCenterButton(text, listener);
        return this;
    }

    public SCDialog withRightButton(String text, OnButtonClickListener listener) {
        dialog.withRightButton(text, listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
