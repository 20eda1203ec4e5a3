/*
 * One lead follow-up page of a today's-task sub-card. The constructor sets opportunity_follow on
 * CardModel, so each instance reports that type regardless of its customer, intended car or follow
 * time.
 */
package com.lanvitor.fengche.sdk.mainmodule.network.model.home.card;

import com.lanvitor.fengche.sdk.mainmodule.widgets.CardLayoutView;

/** A new lead to follow up. */
public class OpportunityFollowModel extends CardModel {
    private String customerName;
    private String intentCar;
    private String followTime;

    public OpportunityFollowModel() {
        super(CardLayoutView.CardType.opportunity_follow);
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getIntentCar() {
        return intentCar;
    }

    public String getFollowTime() {
        return followTime;
    }
}
