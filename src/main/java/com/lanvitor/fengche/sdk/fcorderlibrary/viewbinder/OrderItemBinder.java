/*
 * Binds order-list rows from a list shared with the caller. setItems replaces the contents and
 * reports a full change, while addItems appends and reports only the inserted range. Each bound
 * row gets the entity at its position plus the audit and clickable flags, which take effect on
 * rows bound after they change.
 */
package com.lanvitor.fengche.sdk.fcorderlibrary.viewbinder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.fengche.sdk.fcorderlibrary.R;
import com.lanvitor.fengche.sdk.fcorderlibrary.model.CarOrderEntity;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.List;

/**
 * 订单列表item的数据绑定器
 */

public class OrderItemBinder extends DataBinder<OrderViewHolder> {
    /**
     * The caller's list, changed in place, so the caller and the adapter count read the same
     * object.
     */
    private final List<CarOrderEntity> items;
    private Activity activity;
    private boolean audit;

    /**
     * Defaults to clickable and is applied to each holder on bind.
     */
    private boolean orderItemClickable = true;

    public OrderItemBinder(DataBindAdapter dataBindAdapter, Activity activity, List<CarOrderEntity> items) {
        super(dataBindAdapter);
        this.activity = activity;
        this.items = items;
    }

    public boolean isAudit() {
        return audit;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public void setItems(List<CarOrderEntity> carOrderEntityList) {

        items.clear();

        items.addAll(carOrderEntityList);
        notifyBinderDataSetChanged();
    }

    public void addItems(List<CarOrderEntity> carOrderEntityList) {

        // The notified range starts at the old size: with 10 existing items and 5 added, it
        // covers 10 to 14.
        int position = items.size();

        items.addAll(items.size(), carOrderEntityList);
        notifyBinderItemRangeInserted(position, carOrderEntityList.size());
    }

    @Override public OrderViewHolder newViewHolder(ViewGroup parent) {

        // Inflated with a null parent, so layout parameters on the layout root are not applied.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.orderlist_item_view_order_list, null);
        return new OrderViewHolder(inflate);
    }

    @Override public void bindViewHolder(OrderViewHolder holder, int position) {
        CarOrderEntity entity = items.get(position);
        // The flags are set on every bind because holders are reused across positions.
        holder.setAudit(audit);
        holder.bindItem(entity, activity);
        holder.setOrderItemClickable(orderItemClickable);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public void setOrderItemClickable(boolean orderItemClickable) {
        this.orderItemClickable = orderItemClickable;
    }
}
