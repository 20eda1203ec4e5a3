/*
 * Binds the views of the order-status ViewHolder. The constructor looks up each required view in
 * the inflated item layout by id and stores it in the matching holder field. unbind clears those
 * fields and the stored target. Utils.findRequiredViewAsType fails when an id is absent or the
 * view is of the wrong class, so the layout must contain every listed id. unbind works once per
 * binding; a second call throws because target is already null.
 */
package com.lanvitor.fengche.sdk.fcorderlibrary.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.fengche.sdk.fcorderlibrary.R;

/**
 * @explain:状态 view holder
 */
public class OrderDetailStatusBinder$ViewHolder_ViewBinding<T extends OrderDetailStatusBinder.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public OrderDetailStatusBinder$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description that appears in the error message when the id is
    // missing or the view has another class.
    target.auditStatusTv = Utils.findRequiredViewAsType(source, R.id.item_order_audit_status_tv, "field 'auditStatusTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.item_order_audit_status_remark_tv, "field 'remarkTv'", TextView.class);
    target.contractStatusText = Utils.findRequiredViewAsType(source, R.id.contract_status_text, "field 'contractStatusText'", TextView.class);
    target.llContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
    target.tvFundDays = Utils.findRequiredViewAsType(source, R.id.tv_funddays, "field 'tvFundDays'", TextView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.contractOptLl = Utils.findRequiredViewAsType(source, R.id.ll_contract_opt, "field 'contractOptLl'", ViewGroup.class);
    target.contractType = Utils.findRequiredViewAsType(source, R.id.tv_contract_type_name, "field 'contractType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.auditStatusTv = null;
    target.remarkTv = null;
    target.contractStatusText = null;
    target.llContract = null;
    target.tvFundDays = null;
    target.ll_remark = null;
    target.contractOptLl = null;
    target.contractType = null;

    this.target = null;
  }
}
