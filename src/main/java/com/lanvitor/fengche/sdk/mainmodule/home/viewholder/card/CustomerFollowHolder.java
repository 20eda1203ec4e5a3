package com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card;

import android.content.Context;
import android.view.View;

import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.CustomerFollowModel;

/** A page of its card: the customer, what to follow up and when. */
public class CustomerFollowHolder extends CardHolder {

    public CustomerFollowHolder(Context context) {
        super(context);
    }

    public View getAndBindView(CustomerFollowModel model) {
        return bind(model.getCustomerName(), model.getFollowContent(), model.getFollowTime());
    }
}
