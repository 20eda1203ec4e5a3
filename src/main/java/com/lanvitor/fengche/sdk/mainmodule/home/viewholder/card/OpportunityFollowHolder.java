package com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card;

import android.content.Context;
import android.view.View;

import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.OpportunityFollowModel;

/** A page of its card: the customer, the car asked about and when to follow up. */
public class OpportunityFollowHolder extends CardHolder {

    public OpportunityFollowHolder(Context context) {
        super(context);
    }

    public View getAndBindView(OpportunityFollowModel model) {
        return bind(model.getCustomerName(), model.getIntentCar(), model.getFollowTime());
    }
}
