package com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card;

import android.content.Context;
import android.view.View;

import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.OfferCenterModel;

/** A page of its card: the car, the customer and when the offer was made. */
public class OfferCenterHolder extends CardHolder {

    public OfferCenterHolder(Context context) {
        super(context);
    }

    public View getAndBindView(OfferCenterModel model) {
        return bind(model.getCarName(), model.getCustomerName(), model.getOfferTime());
    }
}
