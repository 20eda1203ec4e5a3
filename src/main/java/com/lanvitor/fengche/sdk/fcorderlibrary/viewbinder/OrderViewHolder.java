/*
 * Binds one order to a list row and can make the row open that order's detail page. bindItem fills
 * the four text views and stores the entity and the activity, and the tap listener reads those
 * stored values, so bindItem must run before any tap. setAudit must come before bindItem, because
 * the flag is applied only while binding.
 */
package com.lanvitor.fengche.sdk.fcorderlibrary.viewbinder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.basiclibrary.router.constant.IActions;
import com.lanvitor.fengche.sdk.fcorderlibrary.R;
import com.lanvitor.fengche.sdk.fcorderlibrary.model.CarOrderEntity;

/**
 * One row of the order list: the order's number, car, status and, in the audit list, its audit
 * status. A clickable row opens the order's detail.
 */
public class OrderViewHolder extends RecyclerView.ViewHolder {
    private final TextView orderSnTv;
    private final TextView carNameTv;
    private final TextView orderStatusTv;
    private final TextView auditStatusTv;
    /**
     * This is read only in bindItem, so changing it afterwards has no effect until the next bind.
     */
    private boolean audit;
    private CarOrderEntity entity;
    private Activity activity;

    public OrderViewHolder(View itemView) {
        super(itemView);
        orderSnTv = itemView.findViewById(R.id.tv_order_sn);
        carNameTv = itemView.findViewById(R.id.tv_car_name);
        orderStatusTv = itemView.findViewById(R.id.tv_order_status);
        auditStatusTv = itemView.findViewById(R.id.tv_audit_status);
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public void bindItem(CarOrderEntity entity, Activity activity) {
        this.entity = entity;
        this.activity = activity;
        orderSnTv.setText(entity.getOrderSn());
        carNameTv.setText(entity.getCarName());
        orderStatusTv.setText(entity.getOrderStatusText());
        auditStatusTv.setText(entity.getAuditStatusText());
        auditStatusTv.setVisibility(audit ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing false removes the listener and makes the row unclickable. With true, the order id is
     * read at tap time, so a rebound row opens its new order.
     */
    public void setOrderItemClickable(boolean clickable) {
        itemView.setOnClickListener(clickable ? v -> Router.start(activity, "dfc://open/"
                + IActions.ACTION_DETAIL.ORDER_CHENIU_ORDER_DETAIL + "?orderId=" + entity.getOrderId()) : null);
        itemView.setClickable(clickable);
    }
}
