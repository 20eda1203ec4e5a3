/*
 * Shows a text tooltip, with an optional close icon, in a PopupWindow placed against a target
 * view. Settings are gathered in a Builder and read by the TipView that with() creates; the
 * TipView builds its content once, then show() waits until the target is attached, places the
 * popup below or above it and can schedule an automatic dismiss. Every dismissal, by tap or by
 * timeout, goes through one dismiss listener that reports to the optional callback.
 */
package com.lanvitor.android.sdk.widget.tip;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A tooltip shown in a popup above or below a target view. */
public class SCTip {

    public enum Gravity { TOP, BOTTOM }

    public enum ClosePolicy {
        /** A touch on the tip closes it and is not passed on. */
        TOUCH_INSIDE_CONSUME
    }

    public interface Callback {
        void onTooltipShown(TipView view);

        void onTooltipFailed(TipView view);

        void onTooltipHidden(TipView view);

        void onTooltipClose(boolean fromUser, boolean byGesture);
    }

    public static TipView with(Context context, Builder builder) {
        return new TipView(context, builder);
    }

    public static class Builder {
        int styleId;
        View target;
        /**
         * Tips open below the target unless withTarget asks for TOP.
         */
        Gravity gravity = Gravity.BOTTOM;
        int closeIcon;
        FrameLayout.LayoutParams closeIconParams;
        ClosePolicy closePolicy = ClosePolicy.TOUCH_INSIDE_CONSUME;
        long showDuration;
        String title;
        int titleColor;
        /**
         * Pixels the popup is moved right of the target's left edge; a negative value moves it
         * left.
         */
        int horizontalShift;
        Callback callback;

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder withTarget(View target, Gravity gravity) {
            this.target = target;
            this.gravity = gravity;
            return this;
        }

        public Builder withCloseButton(int drawableRes, FrameLayout.LayoutParams params) {
            this.closeIcon = drawableRes;
            this.closeIconParams = params;
            return this;
        }

        /** duration: ms until it closes by itself; 0 keeps it until touched. */
        public Builder closePolicy(ClosePolicy policy, long duration) {
            this.closePolicy = policy;
            this.showDuration = duration;
            return this;
        }

        public Builder withTitleText(String title, int color) {
            this.title = title;
            this.titleColor = color;
            return this;
        }

        public Builder withHorzontalShift(int shift) {
            this.horizontalShift = shift;
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }
    }

    public static class TipView {
        private final Builder builder;
        private final PopupWindow popup;
        /**
         * Set by a tap on the tip and cleared at each show, so a timed-out dismissal reports
         * fromUser as false.
         */
        private boolean closedByUser;

        TipView(Context context, Builder builder) {
            this.builder = builder;
            // A styleId of 0 means no theme, and the given context is used as it is.
            Context themed = builder.styleId != 0 ? new ContextThemeWrapper(context, builder.styleId) : context;
            LinearLayout content = new LinearLayout(themed);
            TextView text = new TextView(themed);
            text.setText(builder.title);
            text.setTextColor(builder.titleColor);
            content.addView(text);
            // A close icon resource of 0 adds no icon; the icon only decorates, since the tap
            // handler sits on the whole content.
            if (builder.closeIcon != 0) {
                ImageView close = new ImageView(themed);
                close.setImageResource(builder.closeIcon);
                content.addView(close, builder.closeIconParams);
            }
            popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content.setOnClickListener(v -> {
                closedByUser = true;
                popup.dismiss();
            });
            popup.setOnDismissListener(() -> {
                if (builder.callback != null) {
                    builder.callback.onTooltipHidden(this);
                    // Hidden is reported before close, and byGesture is passed as false here.
                    builder.callback.onTooltipClose(closedByUser, false);
                }
            });
        }

        public View getContentView() {
            return popup.getContentView();
        }

        public void show() {
            View target = builder.target;
            if (target != null && !target.isAttachedToWindow()) {
                // Bound before it is attached (a list row): the tip waits until the target is on
                // its window and laid out.
                target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Removed before posting so the tip shows once rather than on every later
                        // attach; posting lets the target be laid out first, so its height is
                        // known.
                        v.removeOnAttachStateChangeListener(this);
                        v.post(TipView.this::show);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                return;
            }
            // A null target, or one with no window token, cannot anchor the popup, so the caller
            // gets onTooltipFailed instead.
            if (target == null || target.getWindowToken() == null) {
                if (builder.callback != null) {
                    builder.callback.onTooltipFailed(this);
                }
                return;
            }
            closedByUser = false;
            // showAsDropDown puts the popup's top at the target's bottom plus yOff; for a 48 px
            // target, -96 moves it to 48 px above the target's top, so a tip up to 48 px tall sits
            // just above it.
            int yOff = builder.gravity == Gravity.TOP ? -target.getHeight() * 2 : 0;
            popup.showAsDropDown(target, builder.horizontalShift, yOff);
            if (builder.showDuration > 0) {
                target.postDelayed(popup::dismiss, builder.showDuration);
            }
            if (builder.callback != null) {
                builder.callback.onTooltipShown(this);
            }
        }

        public boolean isShown() {
            return popup.isShowing();
        }
    }
}
