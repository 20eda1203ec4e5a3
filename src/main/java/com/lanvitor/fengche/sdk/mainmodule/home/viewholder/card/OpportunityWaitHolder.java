package com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card;

import android.content.Context;
import android.view.View;

import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.OpportunityWaitModel;

/** A page of its card: the customer, the car asked about and when the lead came in. */
public class OpportunityWaitHolder extends CardHolder {

    public OpportunityWaitHolder(Context context) {
        super(context);
    }

    public View getAndBindView(OpportunityWaitModel model) {
        return bind(model.getCustomerName(), model.getIntentCar(), model.getCreateTime());
    }
}
