package com.lanvitor.fengche.sdk.mainmodule.network.model.home;

/** The home banner: the address of its picture. */
public class BannerModel {
    private String picture;

    public String getPicture() {
        return picture;
    }
}
