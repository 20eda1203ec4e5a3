/*
 * Binds a grid card by copying the card model's title, sub text, column count, protocol, track
 * name and icons into the TitleGridLayout that is the row's root view. Badge counts are passed on
 * to it as well.
 */
package com.lanvitor.fengche.sdk.mainmodule.home.viewholder;

import android.view.View;

import com.lanvitor.fengche.sdk.mainmodule.network.model.home.BadgeModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.IconTextModel;
import com.lanvitor.fengche.sdk.mainmodule.widgets.TitleGridLayout;

import java.util.Map;

/** A grid card row: a TitleGridLayout showing the card's title, sub title and icons. */
public class TitleGridViewHolder extends MultipleViewHolder {
    private final TitleGridLayout gridLayout;

    public TitleGridViewHolder(View itemView) {
        super(itemView);
        // The root view must be a TitleGridLayout, or this cast fails when the holder is created.
        gridLayout = (TitleGridLayout) itemView;
    }

    @Override
    public void setIconModel(IconTextModel iconTextModel) {
        gridLayout.setTitle(iconTextModel.getText());
        gridLayout.setSubLabel(iconTextModel.getSubText());
        gridLayout.setNumColumns(iconTextModel.getNumColumn());
        gridLayout.setProtocol(iconTextModel.getProtocol());
        gridLayout.setCardTrackName(iconTextModel.getCardTrackName());
        // The icons are set last, after the column count and protocol they are laid out with.
        gridLayout.setItems(iconTextModel.getIcons());
    }

    @Override
    public void setBadgeMap(Map<String, BadgeModel> badgeMap) {
        gridLayout.setBadgeMap(badgeMap);
    }
}
