/*
 * Builds a dialog whose content is a vertical white column of centred text rows, added in the
 * order withContent and withAction are called. Content rows are grey and do nothing when tapped;
 * action rows dismiss the dialog first and then report their code and name.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen: a prompt over one row per action, its name in its colour. A
 * tap on a row closes the sheet and hands the action's code and name to the listener.
 */
public class SCSheetListDialog {
    private final Dialog dialog;
    private final LinearLayout rows;
    private ActionClickListener listener;

    public SCSheetListDialog(Context context) {
        dialog = new Dialog(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        dialog.setContentView(rows);
        // Pins the window to the screen's bottom edge, which makes it a sheet.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public SCSheetListDialog withContent(String content) {
        rows.addView(row(content, Color.GRAY));
        return this;
    }

    public SCSheetListDialog withAction(final String code, final String name, int color) {
        TextView row = row(name, color);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener is read at tap time, so withActionClickListener may come after the
                // actions; with none set, a tap only closes the sheet.
                if (listener != null) {
                    listener.actionClick(code, name);
                }
            }
        });
        rows.addView(row);
        return this;
    }

    public SCSheetListDialog withActionClickListener(ActionClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(rows.getContext());
        // 16dp as whole pixels; the cast drops any fraction, e.g. density 1.33 gives 21.28, so 21
        // px.
        int padding = (int) (16 * rows.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        row.setTextColor(color);
        return row;
    }

    public interface ActionClickListener {
        void actionClick(String code, String name);
    }
}
