/*
 * One waiting-lead page of a today's-task sub-card. The constructor fixes opportunity_wait on
 * CardModel, so the type comes from the class, not the data; name, intended car and creation time
 * are strings.
 */
package com.lanvitor.fengche.sdk.mainmodule.network.model.home.card;

import com.lanvitor.fengche.sdk.mainmodule.widgets.CardLayoutView;

/** A new lead waiting to be assigned. */
public class OpportunityWaitModel extends CardModel {
    private String customerName;
    private String intentCar;
    private String createTime;

    public OpportunityWaitModel() {
        super(CardLayoutView.CardType.opportunity_wait);
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getIntentCar() {
        return intentCar;
    }

    public String getCreateTime() {
        return createTime;
    }
}
