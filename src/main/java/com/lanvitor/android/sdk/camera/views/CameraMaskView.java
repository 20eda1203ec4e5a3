package com.lanvitor.android.sdk.camera.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The area over the preview that holds a plugin's mask, tips and custom views. */
public class CameraMaskView extends FrameLayout {
    private View maskView;

    public CameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the plugin's mask over the preview, with bgColor behind it. */
    public void addMaskView(View view, int bgColor) {
        maskView = view;
        setBackgroundColor(bgColor);
        addView(view);
    }

    /** The mask's area in this view's pixels; the whole view when no mask is shown. */
    public Rect getMaskViewRect() {
        if (maskView == null || maskView.getParent() != this) {
            return new Rect(0, 0, getWidth(), getHeight());
        }
        return new Rect(maskView.getLeft(), maskView.getTop(), maskView.getRight(), maskView.getBottom());
    }
}
