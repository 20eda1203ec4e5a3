package com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card;

import android.content.Context;
import android.view.View;

import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.CarTaskModel;

/** A page of its card: the car, the task and its deadline. */
public class CarTaskHolder extends CardHolder {

    public CarTaskHolder(Context context) {
        super(context);
    }

    public View getAndBindView(CarTaskModel model) {
        return bind(model.getCarName(), model.getTaskName(), model.getDeadline());
    }
}
