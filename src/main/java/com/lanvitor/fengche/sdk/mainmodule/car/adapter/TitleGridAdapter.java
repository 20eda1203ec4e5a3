/*
 * Feeds a GridView with icon items. Each cell shows the icon's text and a badge count looked up by
 * icon id, and a tap routes the icon's protocol. addIcons and setBadgeMap each replace their data
 * and redraw; getView reads both on every bind, so either can be set first.
 */
package com.lanvitor.fengche.sdk.mainmodule.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.sdk.mainmodule.R;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.BadgeModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.IconTextModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The icons of a grid card: each with its name and, when its id has a badge above 0, the count; a
 * tap on an icon routes its protocol.
 */
public class TitleGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<IconTextModel.IconsBean> icons = new ArrayList<>();
    /**
     * This is never null, because setBadgeMap swaps a null for an empty map, so getView can look
     * up without a check.
     */
    private Map<String, BadgeModel> badgeMap = new HashMap<>();

    public TitleGridAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the icons. */
    public void addIcons(List<IconTextModel.IconsBean> list) {
        icons.clear();
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not alter the grid.
        icons.addAll(list);
        notifyDataSetChanged();
    }

    /** A null map clears the badges. */
    public void setBadgeMap(Map<String, BadgeModel> map) {
        badgeMap = map == null ? new HashMap<String, BadgeModel>() : map;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is given; otherwise it inflates without attaching, since
        // the grid attaches the cell itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mainmodule_title_grid_item, parent, false);
        final IconTextModel.IconsBean icon = icons.get(position);
        ((TextView) view.findViewById(R.id.icon_text)).setText(icon.getText());
        TextView badgeView = (TextView) view.findViewById(R.id.icon_badge);
        BadgeModel badge = badgeMap.get(icon.getId());
        // A badge shows only for a count above 0. For example, subscript 3 shows "3", while 0 or
        // no entry for the id hides the view, which also clears what a recycled cell showed
        // before.
        if (badge != null && badge.getSubscript() > 0) {
            badgeView.setText(String.valueOf(badge.getSubscript()));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An icon with a null or empty protocol does nothing on tap.
                if (!TextUtils.isEmpty(icon.getProtocol())) {
                    Router.start(context, icon.getProtocol());
                }
            }
        });
        return view;
    }
}
