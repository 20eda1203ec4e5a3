package com.lanvitor.android.sdk.widget.dialog.listener;

/** A dialog button's action; the prompt library's listener is the same thing. */
public interface OnButtonClickListener extends com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener {
}
