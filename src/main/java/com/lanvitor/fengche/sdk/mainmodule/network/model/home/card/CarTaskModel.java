/*
 * One car task page of a sub-card. The constructor hands car_task to CardModel, whose type field
 * is final, so the type can't change after construction.
 */
package com.lanvitor.fengche.sdk.mainmodule.network.model.home.card;

import com.lanvitor.fengche.sdk.mainmodule.widgets.CardLayoutView;

/** A car transfer task. */
public class CarTaskModel extends CardModel {
    private String carName;
    private String taskName;
    private String deadline;

    public CarTaskModel() {
        super(CardLayoutView.CardType.car_task);
    }

    public String getCarName() {
        return carName;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getDeadline() {
        return deadline;
    }
}
