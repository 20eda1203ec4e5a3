/*
 * One approval page of a today's-task sub-card. The constructor passes approve up to CardModel, so
 * every instance reports that type; its three strings are read only through getters.
 */
package com.lanvitor.fengche.sdk.mainmodule.network.model.home.card;

import com.lanvitor.fengche.sdk.mainmodule.widgets.CardLayoutView;

/** A request waiting for approval. */
public class ApprovalModel extends CardModel {
    private String approveType;
    private String applicant;
    private String applyTime;

    public ApprovalModel() {
        super(CardLayoutView.CardType.approve);
    }

    public String getApproveType() {
        return approveType;
    }

    public String getApplicant() {
        return applicant;
    }

    public String getApplyTime() {
        return applyTime;
    }
}
