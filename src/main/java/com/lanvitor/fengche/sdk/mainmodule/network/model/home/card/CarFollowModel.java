/*
 * One car follow-up page of a today's-task sub-card. The no-argument constructor fixes the type to
 * car_follow, so the type never depends on the data that fills the three strings.
 */
package com.lanvitor.fengche.sdk.mainmodule.network.model.home.card;

import com.lanvitor.fengche.sdk.mainmodule.widgets.CardLayoutView;

/** A car to call back about. */
public class CarFollowModel extends CardModel {
    private String carName;
    private String followContent;
    private String followTime;

    public CarFollowModel() {
        super(CardLayoutView.CardType.car_follow);
    }

    public String getCarName() {
        return carName;
    }

    public String getFollowContent() {
        return followContent;
    }

    public String getFollowTime() {
        return followTime;
    }
}
