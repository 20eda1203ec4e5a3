/*
 * Inflates its label and pager once, from both constructors, so any setter can run right after
 * construction. Callers fill the label, pages, track name and protocol, then call show. The tap
 * handler reads protocol and trackName only at click time, so the order in which they are set
 * doesn't matter.
 */
package com.lanvitor.fengche.sdk.mainmodule.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.zeus.Zeus;
import com.lanvitor.fengche.sdk.mainmodule.R;
import com.lanvitor.fengche.sdk.mainmodule.home.adapter.CardLayoutAdapter;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.CardModel;
import com.lanvitor.fengche.sdk.mainmodule.util.RouteUtil;

import java.util.List;

/**
 * A sub-card of the today's-task card: a label over a pager of CardLayoutAdapter pages. A tap
 * routes its protocol and buries its track name.
 */
public class CardLayoutView extends LinearLayout {
    /** Each page's height in dp: every card type's page shows three lines. */
    private static final int PAGE_HEIGHT_DP = 72;
    private TextView labelView;
    private ViewPager viewPager;
    private CardLayoutAdapter adapter;
    private String trackName;
    private String protocol;

    /**
     * Each page model passes one of these to CardModel; the seven constants match the seven model
     * classes one to one.
     */
    public enum CardType {
        opportunity_wait, opportunity_follow, customer_follow, car_follow, approve, car_task, offer_center
    }

    public CardLayoutView(Context context) {
        super(context);
        initViews();
    }

    public CardLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.mainmodule_card_layout_view, this);
        labelView = (TextView) findViewById(R.id.card_label);
        viewPager = (ViewPager) findViewById(R.id.card_pager);
        adapter = new CardLayoutAdapter(getContext());
        viewPager.setAdapter(adapter);
        setOnClickListener(Zeus.newEventDelegate(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty protocol makes the tap do nothing. The track event is sent only
                // after a route starts, so a track name on its own is never recorded.
                if (!TextUtils.isEmpty(protocol)) {
                    Router.start(getContext(), protocol);
                    if (!TextUtils.isEmpty(trackName)) {
                        RouteUtil.onBuryEvent(trackName);
                    }
                }
            }
        }));
    }

    public void setViewPagerHeight(CardType cardType) {
        // Converts the fixed dp height with the screen density and truncates: at density 2.75 that
        // is 72 × 2.75 = 198 px, at 1.5 it is 108 px. requestLayout is needed because editing the
        // params object in place does not re-measure the pager.
        viewPager.getLayoutParams().height = (int) (PAGE_HEIGHT_DP * getResources().getDisplayMetrics().density);
        viewPager.requestLayout();
    }

    /** Shows the card: its task has a badge. */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    /** Replaces the pages. */
    public void addCardItems(List<CardModel> items) {
        // Pages go through the adapter made in initViews; the pager keeps that one adapter for the
        // view's whole life.
        adapter.addCardItems(items);
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
