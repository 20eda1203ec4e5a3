/*
 * A callback with no arguments, run when a dialog button is tapped.
 */
package com.lanvitor.android.sdk.fcprompt.dialog.listener;

public interface OnButtonClickListener {
    void onButtonClick();
}
