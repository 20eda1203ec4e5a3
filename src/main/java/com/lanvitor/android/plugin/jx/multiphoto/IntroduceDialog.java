/*
 * Builds a plain vertical dialog in code with a title, a demo image and a close label that
 * dismisses it. Each with* setter returns the dialog itself, so a caller can chain them before
 * show().
 */
package com.lanvitor.android.plugin.jx.multiphoto;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows how a photo should look: its name and its demo image. */
public class IntroduceDialog extends Dialog {
    private final TextView title;
    private final ImageView demo;

    public IntroduceDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so these 32s are not scaled by screen density.
        layout.setPadding(32, 32, 32, 32);
        title = new TextView(context);
        demo = new ImageView(context);
        TextView close = new TextView(context);
        close.setText("知道了");
        close.setPadding(0, 32, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(title);
        layout.addView(demo);
        layout.addView(close);
        setContentView(layout);
    }

    public IntroduceDialog withTitle(String text) {
        title.setText(text);
        return this;
    }

    public IntroduceDialog withDemoImg(Integer res) {
        // A null res leaves the image as it was, because passing null to setImageResource would
        // throw when the Integer is unboxed to int.
        if (res != null) {
            demo.setImageResource(res);
        }
        return this;
    }
}
