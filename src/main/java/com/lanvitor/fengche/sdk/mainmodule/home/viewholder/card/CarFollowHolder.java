package com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card;

import android.content.Context;
import android.view.View;

import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.CarFollowModel;

/** A page of its card: the car, what to follow up and when. */
public class CarFollowHolder extends CardHolder {

    public CarFollowHolder(Context context) {
        super(context);
    }

    public View getAndBindView(CarFollowModel model) {
        return bind(model.getCarName(), model.getFollowContent(), model.getFollowTime());
    }
}
