/*
 * Shows a title, an optional sub-label and a grid of icons backed by TitleGridAdapter, and makes
 * the whole block a single tap target. setProtocol and setCardTrackName only store strings. The
 * click handler reads them later: it opens the protocol through Router, then sends the tracking
 * event, and does both only when the protocol is non-empty. Grid items and badges pass straight
 * through to the adapter.
 */
package com.lanvitor.fengche.sdk.mainmodule.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.zeus.Zeus;
import com.lanvitor.fengche.sdk.mainmodule.R;
import com.lanvitor.fengche.sdk.mainmodule.car.adapter.TitleGridAdapter;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.BadgeModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.IconTextModel;
import com.lanvitor.fengche.sdk.mainmodule.util.RouteUtil;

import java.util.List;
import java.util.Map;

/**
 * 带标题的网格布局
 */
public class TitleGridLayout extends LinearLayout {

    private Context context;
    private TextView labelView;
    private TextView subLabelView;
    private GridView gridView;

    private TitleGridAdapter gridAdapter; // gridview的adapter
    private String protocol;//协议
    private String cardTrackName;//埋点

    public TitleGridLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TitleGridLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TitleGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates with this view as root, so the children become part of this layout.
        LayoutInflater.from(context).inflate(R.layout.mainmodule_title_grid_layout_view, this);
        labelView = (TextView) findViewById(R.id.label);
        subLabelView = (TextView) findViewById(R.id.sub_label);
        gridView = (GridView) findViewById(R.id.grid);

        gridAdapter = new TitleGridAdapter(context);
        gridView.setAdapter(gridAdapter);
        // Taps are handled on title_grid_layout_parent as a whole. With an empty protocol a tap
        // does nothing, and no tracking event is sent even if a track name is set.
        findViewById(R.id.title_grid_layout_parent).setOnClickListener(Zeus.newEventDelegate(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(protocol)) {
                    Router.start(context, protocol);
                    if (!TextUtils.isEmpty(cardTrackName)) {
                        RouteUtil.onBuryEvent(cardTrackName);
                    }
                }
            }
        }));
    }

    /**
     * Each setter checks for a null view and silently skips if the lookup found none.
     */
    public void setTitle(String title) {
        if (labelView != null) {
            labelView.setText(title);
        }
    }

    /**
     * An empty or null sub-label hides the view instead of showing blank text.
     */
    public void setSubLabel(String subLabel) {
        if (subLabelView != null) {
            if (!TextUtils.isEmpty(subLabel)) {
                subLabelView.setText(subLabel);
                subLabelView.setVisibility(View.VISIBLE);
            } else {
                subLabelView.setVisibility(View.GONE);
            }
        }
    }

    public void setNumColumns(int numColumns) {
        if (gridView != null) {
            gridView.setNumColumns(numColumns);
        }
    }

    /**
     * 填充gridView内容
     */
    public void setItems(List<IconTextModel.IconsBean> icons) {
        // Null icons are ignored. Each non-null list goes to addIcons, whose behaviour decides
        // whether repeated calls accumulate or replace.
        if (gridAdapter != null && icons != null) {
            gridAdapter.addIcons(icons);
        }
    }

    /**
     * Passes the map on unchanged, including null.
     */
    public void setBadgeMap(Map<String, BadgeModel> badgeMap) {
        if (gridAdapter == null) {
            return;
        }
        gridAdapter.setBadgeMap(badgeMap);
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setCardTrackName(String cardTrackName) {
        this.cardTrackName = cardTrackName;
    }
}
