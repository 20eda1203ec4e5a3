/*
 * Wraps an AlertDialog.Builder in chained setters for title, message and three buttons, and builds
 * and shows the dialog in show. Button listeners are stored by slot and attached to the real
 * buttons only after the dialog appears, replacing the platform's own click handling for those
 * buttons.
 */
package com.lanvitor.android.sdk.fcprompt.dialog.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;

/**
 * A prompt with a title, a message and up to three buttons (left, center, right). A button runs
 * its listener only; the listener dismisses the dialog when it should close.
 */
public class FCDialog {
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    /** positive, negative, neutral */
    private final OnButtonClickListener[] listeners = new OnButtonClickListener[3];

    public FCDialog(Context context) {
        // Not cancelable, so the back key and touches outside leave it open.
        builder = new AlertDialog.Builder(context).setCancelable(false);
    }

    public FCDialog withTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public FCDialog withContent(String content) {
        builder.setMessage(content);
        return this;
    }

    public FCDialog withLeftButton(String text, OnButtonClickListener listener) {
        builder.setNegativeButton(text, null);
        return keep(DialogInterface.BUTTON_NEGATIVE, listener);
    }

    public FCDialog withCenterButton(String text, OnButtonClickListener listener) {
        builder.setNeutralButton(text, null);
        return keep(DialogInterface.BUTTON_NEUTRAL, listener);
    }

    public FCDialog withRightButton(String text, OnButtonClickListener listener) {
        builder.setPositiveButton(text, null);
        return keep(DialogInterface.BUTTON_POSITIVE, listener);
    }

    private FCDialog keep(int which, OnButtonClickListener listener) {
        // Maps the platform's button constants to array slots: POSITIVE -1 to 0, NEGATIVE -2 to 1,
        // NEUTRAL -3 to 2.
        listeners[-which - 1] = listener;
        return this;
    }

    public void show() {
        // Each call builds a new dialog, and dismiss acts only on the latest one.
        dialog = builder.create();
        dialog.setOnShowListener(d -> {
            for (int i = 0; i < listeners.length; i++) {
                OnButtonClickListener listener = listeners[i];
                if (listener != null) {
                    // getButton needs a shown dialog, hence the show listener; -i - 1 turns the
                    // slot back into the button constant.
                    dialog.getButton(-i - 1).setOnClickListener(v -> listener.onButtonClick());
                }
            }
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
