/*
 * Builds the prompt from an inflated layout, keeps the views that the setters change, and wires
 * both buttons to an OnResult listener that can be set or replaced any time before a click.
 */
package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.fengche.R;

/**
 * A prompt over the screen's centre: title, message, and cancel and continue buttons. A button
 * only tells the OnResult listener; the listener dismisses the window when it should close.
 */
public class CommonPromptWindow extends PopupWindow {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView continueView;
    private OnResult onResult;

    public interface OnResult {
        void onCancel();

        void onConfirm();
    }

    public CommonPromptWindow(Context context) {
        // Inflated with no parent, then sized to wrap its content; the final true makes the window
        // focusable.
        super(LayoutInflater.from(context).inflate(R.layout.lib_base_common_prompt_window, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        titleView = view.findViewById(R.id.lib_base_prompt_title);
        contentView = view.findViewById(R.id.lib_base_prompt_content);
        continueView = view.findViewById(R.id.lib_base_prompt_continue);
        // With no listener set, a button click does nothing and the window stays open.
        view.findViewById(R.id.lib_base_prompt_cancel).setOnClickListener(v -> {
            if (onResult != null) {
                onResult.onCancel();
            }
        });
        continueView.setOnClickListener(v -> {
            if (onResult != null) {
                onResult.onConfirm();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Takes a string resource id, not text; an int that is not a resource id fails at lookup.
     */
    public void setContinueText(int textRes) {
        continueView.setText(textRes);
    }

    public void setOnResultListener(OnResult onResult) {
        this.onResult = onResult;
    }

    public void showCenter(View parent) {
        // Centred in the window that holds parent, with no offset.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
