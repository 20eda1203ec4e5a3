/*
 * One customer follow-up page of a today's-task sub-card. Its constructor passes customer_follow
 * to CardModel, so that type holds for every instance, while name, content and time stay plain
 * strings.
 */
package com.lanvitor.fengche.sdk.mainmodule.network.model.home.card;

import com.lanvitor.fengche.sdk.mainmodule.widgets.CardLayoutView;

/** A customer to call back. */
public class CustomerFollowModel extends CardModel {
    private String customerName;
    private String followContent;
    private String followTime;

    public CustomerFollowModel() {
        super(CardLayoutView.CardType.customer_follow);
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getFollowContent() {
        return followContent;
    }

    public String getFollowTime() {
        return followTime;
    }
}
