/*
 * Renders the single order-status row of an order detail list: the order's display status and
 * note, a fund-days text with a detail icon for some order statuses, and a contract block whose
 * buttons depend on contract type and contract status. The caller must set the order with
 * setSaleOrderDetail before binding, and may pass the list with setRecyclerView; without an order,
 * binding does nothing. Button clicks open H5 upload, view or sign pages through
 * FcOrderRouterUtil.toWebViewPage, or first ask the server for sign conditions, whose answer picks
 * a dialog or the sign page. A contract guide tip is governed by a shared-preference flag read at
 * construction and written when the tip is shown.
 */
package com.lanvitor.fengche.sdk.fcorderlibrary.viewbinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.logging.FLog;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.channelfactory.ChannelFactory;
import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCDialog;
import com.lanvitor.android.sdk.widget.tip.SCTip;
import com.lanvitor.android.zeus.Zeus;
import com.lanvitor.fengche.basiclibrary.AppInstance;
import com.lanvitor.fengche.envtype.HostEnvContext;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.sdk.fcorderlibrary.FcOrderRouterUtil;
import com.lanvitor.fengche.sdk.fcorderlibrary.OrderRetrofitFactory;
import com.lanvitor.fengche.sdk.fcorderlibrary.R;
import com.lanvitor.fengche.sdk.fcorderlibrary.api.ContractInterface;
import com.lanvitor.fengche.sdk.fcorderlibrary.model.CarOrderEntity;
import com.lanvitor.fengche.sdk.fcorderlibrary.model.SaleOrderDetail;
import com.lanvitor.fengche.sdk.fcorderlibrary.model.SignCondition;
import com.lanvitor.fengche.sdk.fcorderlibrary.utils.SharedPreferencesUtils;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * @description 合同录入(电子合同 + 纸质合同)
 */

public class OrderDetailStatusBinder extends DataBinder<OrderDetailStatusBinder.ViewHolder> {

    /**
     * Order being shown; every bind step and click handler reads it, so it must be set before the
     * first bind.
     */
    private SaleOrderDetail saleOrderDetail;
    /**
     * Held weakly so the binder does not keep the list alive; set only through setRecyclerView.
     */
    private WeakReference<RecyclerView> recyclerView;
    /**
     * Used by the scroll listener to check whether the status row, position 0, is the first
     * visible item.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Last tip created by showTip; the scroll listener re-shows a tip only after one exists and is
     * no longer shown.
     */
    private SCTip.TipView tipView;
    /** The scroll listener of the last bind; a rebind replaces it, so only one is added. */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * True while the contract guide may still be shown; starts from the negated preference flag
     * and turns false when the user closes the tip.
     */
    private boolean showContractGuide = true;
    public static final String KEY_SHOW_GUIDE_CONTRACT = "guide_show_contract";
    /**
     * Retrofit service for electronic contract calls, created once per binder.
     */
    private final ContractInterface contractInterface;

    public OrderDetailStatusBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
        // The preference holds true once the guide has been shown, so a stored true disables the
        // guide; a missing value defaults to false and enables it.
        showContractGuide = !((Boolean) SharedPreferencesUtils.getCacheParam(AppInstance.INSTANCE, KEY_SHOW_GUIDE_CONTRACT, false));
        contractInterface = OrderRetrofitFactory.getEContractInstance().create(ContractInterface.class);
    }

    public void setSaleOrderDetail(SaleOrderDetail saleOrderDetail) {
        this.saleOrderDetail = saleOrderDetail;
    }

    public void setRecyclerView(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        this.recyclerView = new WeakReference<>(recyclerView);
        layoutManager = linearLayoutManager;
    }

    /**
     * Asks the server whether this order can be signed. A response with data is passed on to
     * showSignConditionDialog; an error answer, a response without data or a failure goes to the
     * errorHandler route instead of a dialog.
     */
    private void checkSignCondition(final SaleOrderDetail.OrderVOBean orderVOBean, final Context context) {
        contractInterface.signContractConditionForOrder(orderVOBean.getOrderSn())
                .enqueue(new Callback<StandRespS<SignCondition>>() {
                    @Override
                    public void onResponse(Call<StandRespS<SignCondition>> call,
                        Response<StandRespS<SignCondition>> response) {
                        ResponseError error = StandRespS.parseResponse(response);
                        if (error == null && response.body().getData() != null) {
                            showSignConditionDialog(response.body().getData(), orderVOBean, context);
                        } else {
                            // When no error was parsed but data was null, a generic network error
                            // is reported instead.
                            Router.start(AppInstance.INSTANCE, RouteIntent.createWithParams("errorHandler", "open",
                                ResponseError.makeRouterParam(error != null ? error : ResponseError.networkError())));
                        }
                    }

                    @Override
                    public void onFailure(Call<StandRespS<SignCondition>> call, Throwable t) {
                        Router.start(AppInstance.INSTANCE,
                            RouteIntent.createWithParams("errorHandler",
                                "open", ResponseError.makeRouterParam(
                                    ResponseError.networkError(t))));
                    }
                });
    }

    /**
     * Chooses the outcome from the sign-condition flags, checked in order: certStatus and eStatus
     * both 1 go straight to the contract page; hasCertifyAccess 0, reviewStatus 0 or isSystemError
     * 1 give an info dialog; reviewStatus 2 offers the auth page; eStatus 2 offers the auth page
     * with a change-type flag; anything else gives an info dialog. Every dialog takes its title
     * and message from the server.
     */
    private void showSignConditionDialog(SignCondition signCondition, SaleOrderDetail.OrderVOBean orderVOBean, Context
        context) {
        if (signCondition.getCertStatus() == 1 && signCondition.geteStatus() == 1) {
            if (orderVOBean != null) {
                goContract(orderVOBean, context);
            }
            return;
        }

        // For example, certStatus 1 with eStatus 2, hasCertifyAccess 1, reviewStatus 1 and
        // isSystemError 0 passes this test and the reviewStatus test and ends in the eStatus 2
        // dialog.
        if (signCondition.getHasCertifyAccess() == 0 || signCondition.getReviewStatus() == 0
                || signCondition.getIsSystemError() == 1) {
            final FCDialog dialog = new FCDialog(context);
            dialog.withCenterButton("我知道了", new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    dialog.dismiss();
                }
            })
                    .withTitle(signCondition.getTitle())
                    .withContent(signCondition.getMsg())
                    .show();
        } else if (signCondition.getReviewStatus() == 2) {
            final FCDialog authDialog = new FCDialog(context);
            authDialog.withTitle(signCondition.getTitle())
                    .withContent(signCondition.getMsg())
                    .withLeftButton("回头再说", new OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                            authDialog.dismiss();
                        }
                    })
                    .withRightButton("去认证", new OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                            authDialog.dismiss();
                            Router.start(context,
                                "dfc://open/reactnative?module=dfc_wallet_rn&props={\"route\":\"/Auth\"}");
                        }
                    })
                    .show();
        } else if (signCondition.geteStatus() == 2) {
            final FCDialog faceDialog = new FCDialog(context);
            faceDialog.withTitle(signCondition.getTitle())
                    .withContent(signCondition.getMsg())
                    .withLeftButton("回头再说", new OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                            faceDialog.dismiss();
                        }
                    })
                    .withRightButton("去修改", new OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                            faceDialog.dismiss();
                            Router.start(context,
                                "dfc://open/reactnative?module=dfc_wallet_rn&props={\"route\":\"/Auth\",\"isChangeType"
                                        + "\":1}");
                        }
                    })
                    .show();
        } else {
            final FCDialog dialog = new FCDialog(context);
            dialog.withCenterButton("我知道了", new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    dialog.dismiss();
                }
            })
                    .withTitle(signCondition.getTitle())
                    .withContent(signCondition.getMsg())
                    .show();
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the item view itself.
     */
    @Override public ViewHolder newViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.ordermodule_item_order_detail_status, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Each bind rebuilds the scroll listener and the contract buttons, so the holder reflects only
     * the current order.
     */
    @Override public void bindViewHolder(final ViewHolder holder, int position) {
        if (saleOrderDetail == null) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.get().removeOnScrollListener(scrollListener);
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // When scrolling stops with the status row at the top, a tip created earlier
                    // but no longer shown is requested again; showTip still checks
                    // showContractGuide.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            if (tipView != null) {
                                if (!tipView.isShown()) {
                                    showTip(holder.contractStatusText.getContext(), holder.contractStatusText);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
            recyclerView.get().addOnScrollListener(scrollListener);
        }
        bindOrderInfo(holder);
        bindContractStatus(holder);
    }

    /**
     * Builds the contract block, and the dealer channel hides it entirely. contractType 1 is
     * handled as electronic and 2 as paper; any other value only gets the upload and sign buttons,
     * subject to the order-status check there.
     */
    private void bindContractStatus(final ViewHolder holder) {
        // Buttons from an earlier bind are removed first because every branch below adds new ones.
        holder.contractOptLl.removeAllViews();
        Context context = holder.llContract.getContext();
        if (TextUtils.equals("CHANNEL_DFC_DEALER", ChannelFactory.getInstance(context).getChannel())) {
            holder.llContract.setVisibility(View.GONE);
            return;
        }
        // These are defaults; the electronic and paper branches overwrite the texts when their bean
        // has a non-zero status, and hide the block when it has none.
        holder.llContract.setVisibility(View.VISIBLE);
        holder.contractType.setText("合同");
        holder.contractStatusText.setText("未签署");
        int contractType = saleOrderDetail.getContractType();
        if (contractType == 1) {
            bindElectronicContract(holder);
        } else if (contractType == 2) {
            bindPaperContract(holder);
        } else {
            addUploadAndSignButtons(holder);
        }

        // The guide is requested whenever the contract is not at status 30, including when the
        // block was hidden for a missing bean or when contractType is neither 1 nor 2.
        if (!isContractSigned()) {
            showTip(holder.ll_remark.getContext(), holder.contractStatusText);
        }
    }

    /**
     * Adds the upload and sign buttons only for an electronic-contract order or order status 1000,
     * 1900, 1700 or 2400; otherwise the block keeps its default texts with no buttons. For
     * example, contractType 0 with order status 1100 adds nothing.
     */
    private void addUploadAndSignButtons(ViewHolder holder) {
        int orderStatus = saleOrderDetail.getOrderVO().getOrderStatus();
        if(saleOrderDetail.getContractType() == 1
                || orderStatus == 1000 || orderStatus == 1900
                || orderStatus == 1700 || orderStatus == 2400){
            Context auditStatusTvContext = holder.auditStatusTv.getContext();
            View uploadContract = createContractButton(auditStatusTvContext, holder.contractOptLl, "上传合同");
            uploadContract.setOnClickListener(Zeus.newEventDelegate(view -> openUploadContractPage(view.getContext())));
            holder.contractOptLl.addView(uploadContract);

            View view = createContractButton(auditStatusTvContext, holder.contractOptLl, "签署电子合同");
            view.setOnClickListener(Zeus.newEventDelegate(view1 -> startSignContract(view1.getContext())));
            holder.contractOptLl.addView(view);
        }
    }

    /**
     * Adds one view button; its click goes to viewContract, which runs the sign flow for
     * electronic contracts.
     */
    private void addViewContractButton(ViewHolder holder) {
        Context auditStatusTvContext = holder.auditStatusTv.getContext();
        final View viewContractBtn = createContractButton(auditStatusTvContext, holder.contractOptLl, "查看合同");
        viewContractBtn.setOnClickListener(Zeus.newEventDelegate(view -> viewContract(view.getContext())));
        holder.contractOptLl.addView(viewContractBtn);
    }

    /**
     * Electronic branch: a missing bean or status 0 hides the block. Status 30 offers viewing and
     * 20 offers immediate signing, while 10 and any other value fall back to upload and sign
     * buttons, which always pass the contractType 1 check there.
     */
    private void bindElectronicContract(final ViewHolder holder) {
        CarOrderEntity.EContactBean eContactBean = saleOrderDetail.geteContractBean();
        if (eContactBean == null || eContactBean.getContractStatus() == 0) {
            holder.llContract.setVisibility(View.GONE);
            return;
        }
        holder.llContract.setVisibility(View.VISIBLE);

        switch (eContactBean.getContractStatus()) {
            case 30:
                addViewContractButton(holder);
                holder.contractType.setText("电子合同");
                break;

            case 20:
                Context auditStatusTvContext = holder.auditStatusTv.getContext();
                final View beginSign = createContractButton(auditStatusTvContext, holder.contractOptLl, "立即签署");
                beginSign.setOnClickListener(Zeus.newEventDelegate(view -> startSignContract(view.getContext())));
                holder.contractOptLl.addView(beginSign);
                holder.contractType.setText("电子合同");
                break;

            case 10:
                addUploadAndSignButtons(holder);
                break;
            default:
                addUploadAndSignButtons(holder);
                break;
        }

        // Set after the switch so every visible status shows the server text; for 10 and other
        // statuses the type label keeps the default set in bindContractStatus.
        holder.contractStatusText.setText(eContactBean.getContractStatusText());
    }

    /**
     * Paper branch: a missing bean or status 0 hides the block; any other status gets the paper
     * label, the server status text and a view button, with no upload or sign option.
     */
    private void bindPaperContract(ViewHolder holder) {
        CarOrderEntity.EContactBean eContactBean = saleOrderDetail.getOfflineContractVO();
        if (eContactBean == null || eContactBean.getContractStatus() == 0) {
            holder.llContract.setVisibility(View.GONE);
            return;
        }
        holder.contractType.setText("纸质合同");
        holder.contractStatusText.setText(eContactBean.getContractStatusText());
        addViewContractButton(holder);
    }


    /**
     * Fills the status line and note. The dealer channel drops the fund icon, the fund-days text
     * and the note's click action. Other channels open the fund detail page on click, except for
     * order status 1100 and 1800, and show fund days plus a detail icon only for 1000, 1700 and
     * 1900.
     */
    private void bindOrderInfo(final ViewHolder holder) {
        final SaleOrderDetail.OrderVOBean orderVOBean = saleOrderDetail.getOrderVO();
        if(orderVOBean != null) {
            holder.auditStatusTv.setText(orderVOBean.getDisplayStatus());

            if (!TextUtils.isEmpty(orderVOBean.getSubOrderDesc())) {
                holder.remarkTv.setVisibility(View.VISIBLE);
                holder.remarkTv.setText(orderVOBean.getSubOrderDesc());
            }else{
                holder.remarkTv.setVisibility(View.GONE);
            }
        }

        if (ChannelFactory.getInstance(holder.remarkTv.getContext()).getChannel().equals("CHANNEL_DFC_DEALER")) {
            holder.tvFundDays.setVisibility(View.GONE);
            holder.remarkTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            holder.ll_remark.setOnClickListener(Zeus.newEventDelegate(null));
        } else {
            if (orderVOBean.getOrderStatus() != 1100
                    && orderVOBean.getOrderStatus() != 1800) {
                holder.ll_remark.setOnClickListener(Zeus.newEventDelegate(v -> {
                    FcOrderRouterUtil.bury("ERP-APP-SALE-ORDER-CASH-COLLECTION-DETAIL-ENTRANCE");
                    String orderId = orderVOBean.getOrderId();
                    String carId = orderVOBean.getCarId();
                    Router.start(holder.remarkTv.getContext(),
                            "dfc://open/reactnative?module=dfc_salefund&props={route:\"/Index/fundDetail\",orderId=" + orderId + ",carId=" + carId + "}");
                }));
            }
            if (orderVOBean.getOrderStatus() == 1000
                    || orderVOBean.getOrderStatus() == 1700
                    || orderVOBean.getOrderStatus() == 1900) {
                holder.tvFundDays.setText(orderVOBean.getBookAndCollectionText());
                holder.remarkTv.setCompoundDrawablePadding(10);
                Drawable drawable = ContextCompat
                        .getDrawable(holder.remarkTv.getContext(),
                                R.drawable.ordermodule_common_icon_detail_gray);
                // Explicit bounds are needed because setCompoundDrawables, unlike the
                // WithIntrinsicBounds variant, draws the drawable at the bounds it already has;
                // here they are 48 by 48 pixels.
                drawable.setBounds(0, 0, 48, 48);
                holder.remarkTv.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Clearing the icon and text means a holder reused from an order with fund days
                // shows none.
                holder.remarkTv.setCompoundDrawables(null, null, null, null);
                holder.tvFundDays.setText("");
            }
        }
    }

    /**
     * Each order detail has exactly one status row.
     */
    @Override public int getItemCount() {
        return 1;
    }

    /**
     * Holds the row's views; ButterKnife fills the annotated fields through the matching
     * _ViewBinding class when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_order_audit_status_tv)
        TextView auditStatusTv;
        @BindView(R.id.item_order_audit_status_remark_tv)
        TextView remarkTv;
        @BindView(R.id.contract_status_text)
        TextView contractStatusText;
        @BindView(R.id.ll_contract)
        LinearLayout llContract;
        @BindView(R.id.tv_funddays) TextView tvFundDays;
        @BindView(R.id.ll_remark) LinearLayout ll_remark;
        @BindView(R.id.ll_contract_opt)
        ViewGroup contractOptLl;
        @BindView(R.id.tv_contract_type_name)
        TextView contractType;

        ViewHolder(View viewHolder) {
            super(viewHolder);
            ButterKnife.bind(this, viewHolder);
        }
    }

    /**
     * Counts a contract as signed only when the bean for its type exists with status 30; any other
     * contractType is unsigned.
     */
    private boolean isContractSigned() {
        int contractType = saleOrderDetail.getContractType();
        if (contractType == 1) {
            return saleOrderDetail.geteContractBean() != null &&
                    saleOrderDetail.geteContractBean().getContractStatus() == 30;
        } else if (contractType == 2) {
            return saleOrderDetail.getOfflineContractVO() != null &&
                    saleOrderDetail.getOfflineContractVO().getContractStatus() == 30;
        }
        return false;
    }

    /**
     * Unlike isContractSigned, an unknown contractType counts as having a contract, while types 1
     * and 2 need a bean with a non-zero status. For example, contractType 0 makes this true and
     * isContractSigned false, so the sign-count event is recorded.
     */
    private boolean hasContract() {
        int contractType = saleOrderDetail.getContractType();
        if (contractType == 1) {
            return saleOrderDetail.geteContractBean() != null &&
                    saleOrderDetail.geteContractBean().getContractStatus() != 0;
        } else if (contractType == 2) {
            return saleOrderDetail.getOfflineContractVO() != null &&
                    saleOrderDetail.getOfflineContractVO().getContractStatus() != 0;
        }
        return true;
    }

    /**
     * Records the sign-count event for an existing unsigned contract, then opens the H5 upload
     * page for the order number; the whole URL is percent-encoded before it reaches toWebViewPage.
     */
    private void openUploadContractPage(Context context) {
        SaleOrderDetail.OrderVOBean orderVOBean = saleOrderDetail.getOrderVO();

        if (!isContractSigned() && hasContract()) {
            FcOrderRouterUtil.bury("ERP_APP_SALE_eCONTRACT_SIGN_COUNT");
        }

        String url = HostEnvContext.getInstance().getHostMap().get("H5Page") +
                "/projects/jupiter-f2e/jupiter-transaction-h5/index.html#/contract/upload-contract?orderId=" + orderVOBean.getOrderSn();
        try {
            // UTF-8 is a charset every Java platform must support, so the catch only satisfies the
            // checked exception.
            FcOrderRouterUtil.toWebViewPage(context, URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the same event as the upload page, then asks the server whether signing may go
     * ahead; any navigation happens only in that callback.
     */
    private void startSignContract(Context context) {
        SaleOrderDetail.OrderVOBean orderVOBean = saleOrderDetail.getOrderVO();
        if (!isContractSigned() && hasContract()) {
            FcOrderRouterUtil.bury("ERP_APP_SALE_eCONTRACT_SIGN_COUNT");
        }

        checkSignCondition(orderVOBean, context);
    }

    /**
     * Electronic contracts go through the sign flow, and paper contracts open the H5 view page
     * with the order and contract ids; any other type, or a missing paper bean, does nothing.
     */
    private void viewContract(Context context) {
        int contractType = saleOrderDetail.getContractType();
        if (contractType == 1) {
            startSignContract(context);
        } else if (contractType == 2 &&
                saleOrderDetail.getOfflineContractVO() != null) {
            try {
                String orderNo = saleOrderDetail.getOrderVO().getOrderSn();
                String contractNo = saleOrderDetail.getOfflineContractVO().getContractId();
                String host = HostEnvContext.getInstance().getHostMap().get("H5Page");
                // The %1s, %2s and %3s specifiers are plain string conversions with a minimum
                // width of 1, filled in argument order, so non-empty values are inserted without
                // padding.
                String url = String.format("%1s/projects/jupiter-f2e/jupiter-transaction-h5/index" +
                        ".html#/contract/view-contract?orderId=%2s&contractId=%3s", host, orderNo, contractNo);
                FLog.d("H5URL", url);
                FcOrderRouterUtil.toWebViewPage(context, URLEncoder.encode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates without attaching so the caller adds it; the layout root must be a TextView or the
     * cast fails.
     */
    private View createContractButton(Context context, ViewGroup rootView, String text) {
        TextView button = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.ordermodule_item_orderdetail_contact_opt_btn, rootView, false);
        button.setText(text);
        return button;
    }

    /**
     * Opens the H5 online contract page for the order number; showSignConditionDialog reaches it
     * once both status flags are 1. A null bean does nothing.
     */
    public void goContract(SaleOrderDetail.OrderVOBean orderVOBean, Context context) {
        if (orderVOBean == null) {
            return;
        }

        String orderSn = orderVOBean.getOrderSn();
        String url = HostEnvContext.getInstance().getHostMap().get("H5Page") +
                "/projects/dafengche/contract-online-h5/#/dfc?orderId=" + orderSn;
        try {
            FcOrderRouterUtil.toWebViewPage(context, URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the guide tip below the given view with a horizontal shift of -20. The preference is
     * marked before showing, so a binder built later starts with the guide off, while this one
     * keeps it on until the user closes the tip.
     */
    public void showTip(Context context, View view) {
        if (!showContractGuide) {
            return;
        }
        SharedPreferencesUtils.setCacheParam(AppInstance.INSTANCE, KEY_SHOW_GUIDE_CONTRACT, true);

        tipView = SCTip.with(
            context,
            new SCTip.Builder()
                .withTarget(view, SCTip.Gravity.BOTTOM)
                .withHorzontalShift(-20)
                .withTitleText("使用电子合同快速签约、收取定金，\n促进交易",
                    ContextCompat.getColor(context, R.color.base_fc_c3))
                .withCallback(new SCTip.Callback() {
                    @Override public void onTooltipShown(SCTip.TipView view) {

                    }

                    @Override public void onTooltipFailed(SCTip.TipView view) {

                    }

                    @Override public void onTooltipHidden(SCTip.TipView view) {

                    }

                    // Only a close by the user stops later tips in this binder; other closes leave
                    // showContractGuide true, so the scroll listener can show the tip again.
                    @Override public void onTooltipClose(boolean fromUser, boolean byGesture) {
                        if (fromUser) {
                            showContractGuide = false;
                        }
                    }
                })
        );
        tipView.show();
    }
}
