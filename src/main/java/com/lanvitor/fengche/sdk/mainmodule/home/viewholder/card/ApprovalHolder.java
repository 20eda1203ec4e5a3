package com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card;

import android.content.Context;
import android.view.View;

import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.ApprovalModel;

/** A page of its card: what is asked, who asks and when. */
public class ApprovalHolder extends CardHolder {

    public ApprovalHolder(Context context) {
        super(context);
    }

    public View getAndBindView(ApprovalModel model) {
        return bind(model.getApproveType(), model.getApplicant(), model.getApplyTime());
    }
}
