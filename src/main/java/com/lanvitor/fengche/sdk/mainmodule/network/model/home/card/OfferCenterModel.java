/*
 * One offer page of a today's-task sub-card. The constructor gives CardModel offer_center, fixing
 * the type for each instance; car, customer and offer time are read only through getters.
 */
package com.lanvitor.fengche.sdk.mainmodule.network.model.home.card;

import com.lanvitor.fengche.sdk.mainmodule.widgets.CardLayoutView;

/** A price offer to follow up. */
public class OfferCenterModel extends CardModel {
    private String carName;
    private String customerName;
    private String offerTime;

    public OfferCenterModel() {
        super(CardLayoutView.CardType.offer_center);
    }

    public String getCarName() {
        return carName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getOfferTime() {
        return offerTime;
    }
}
