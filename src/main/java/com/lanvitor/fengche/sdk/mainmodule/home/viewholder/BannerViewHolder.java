/*
 * Loads the banner's picture into the row with Glide. The row's root view must be an ImageView, or
 * the cast in setBanner fails.
 */
package com.lanvitor.fengche.sdk.mainmodule.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.BannerModel;

/** The banner row: the banner's picture. */
public class BannerViewHolder extends MultipleViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    public void setBanner(BannerModel bannerModel) {
        Glide.with(itemView.getContext()).load(bannerModel.getPicture()).into((ImageView) itemView);
    }
}
