package com.lanvitor.fengche.sdk.mainmodule.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvitor.fengche.sdk.mainmodule.network.model.home.BadgeModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.IconTextModel;

import java.util.Map;

/** A row of the home list; the footer uses it as it is, the card rows bind their card. */
public class MultipleViewHolder extends RecyclerView.ViewHolder {

    public MultipleViewHolder(View itemView) {
        super(itemView);
    }

    public void setIconModel(IconTextModel iconTextModel) {
    }

    /** Badge counts by icon id, for the rows that show them. */
    public void setBadgeMap(Map<String, BadgeModel> badgeMap) {
    }
}
