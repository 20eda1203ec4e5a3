/*
 * Renders the home page's today-task card: a titled icon grid, a fold/unfold arrow, a loading
 * indicator and seven sub-card views that start hidden. The expected order is setTitleGridLayout,
 * which records the icon ids and their protocols, then setBadgeMap, which hands badges to the
 * grid. When badges exist, setBadgeMap posts a LoadTodayTaskChildEvent with those ids once per
 * refresh cycle and starts the loading animation. Callers then fill sub-cards through the add
 * methods and settle the card with changeLoadingStatus, setTaskFailed or setTaskAllFinished. The
 * fold state lives in the default prefs under "home_today_task_display"; the click handler writes
 * it, and the add methods and status methods read it.
 */
package com.lanvitor.fengche.sdk.mainmodule.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.zeus.Zeus;
import com.lanvitor.fengche.sdk.io.prefs.FcPrefsWrapper;
import com.lanvitor.fengche.sdk.mainmodule.R;
import com.lanvitor.fengche.sdk.mainmodule.event.LoadTodayTaskChildEvent;
import com.lanvitor.fengche.sdk.mainmodule.home.util.HomeUtils;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.BadgeModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.IconTextModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.CardModel;
import com.lanvitor.fengche.sdk.mainmodule.util.RouteUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页今日任务卡片
 */
public class TaskView extends LinearLayout {

    /**
     * Shown while the child-card request is pending; changeLoadingStatus hides it, and it is shown
     * again only while loaded is false.
     */
    private LinearLayout loadingLayout;//卡片加载中状态
    private ImageView imgLoading;
    private TextView loadingStatusText;
    private TitleGridLayout titleGridLayout;
    private LinearLayout arrowDownLayout;
    /**
     * Its selected state acts as the expanded flag: selected means unfolded, and the click handler
     * branches on it.
     */
    private ImageView arrowDownImage;
    private TextView taskCompletedText;
    private LinearLayout cardViewLayout;

    /**
     * One sub-card per task type. Each starts GONE and becomes visible only when its add method
     * receives items while the preference says expanded, or when unfolding finds a positive badge
     * for one of its icon ids.
     */
    private CardLayoutView opportunityWaitView;
    private CardLayoutView opportunityFollowView;
    private CardLayoutView approveView;
    private CardLayoutView customerFollowView;
    private CardLayoutView carFollowView;
    private CardLayoutView carTaskView;
    private CardLayoutView offerCenterView;//报价中心

    private Context context;

    /**
     * Set once by changeLoadingStatus and never cleared here, so later failures leave the loading
     * text alone and the loading layout is not shown again.
     */
    private boolean loaded = false;//是否加载完成
    /**
     * onRefresh clears this so that the next setBadgeMap posts the child-card event again; without
     * a refresh, repeated badge updates post it only once.
     */
    private boolean badgeRequested = false;// 是否已发送加载今日任务子卡片的事件
    /**
     * Latest badges keyed by icon id; never null, because setBadgeMap substitutes an empty map.
     */
    private Map<String, BadgeModel> badgeMap = new HashMap<String, BadgeModel>();

    //今日任务的图标数据
    private List<IconTextModel.IconsBean> iconList = new ArrayList<>();
    /**
     * Ids of the current icons in the order the model gave them; they are sent with the event and
     * checked by updateCardVisibility.
     */
    private List<String> iconIds = new ArrayList<>();
    /**
     * Maps each icon id to its route protocol; the add methods read it to give each sub-card a tap
     * target, and ids not present yield null.
     */
    private Map<String, String> protocolMap = new HashMap<>();
    private boolean allFinished = false;//已经完成
    private boolean taskVisible = true;//是否展开显示子卡片


    /**
     * All three constructors store the context and inflate at once, so every child view exists as
     * soon as the object is built.
     */
    public TaskView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    private void initViews() {
        // Attaches the layout directly to this LinearLayout; every findViewById below depends on
        // it.
        LayoutInflater.from(context).inflate(R.layout.mainmodule_home_task_view, this, true);
        titleGridLayout = (TitleGridLayout) findViewById(R.id.tl_task);
        arrowDownLayout = (LinearLayout) findViewById(R.id.ll_arrow_down);
        arrowDownImage = (ImageView) findViewById(R.id.image_arrow_down);
        taskCompletedText = (TextView) findViewById(R.id.txt_prompt_task_completed);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_task_loading);
        imgLoading = (ImageView) findViewById(R.id.img_loading);
        loadingStatusText = (TextView) findViewById(R.id.tv_task_loading_status);

        cardViewLayout = (LinearLayout) findViewById(R.id.ll_card_view);
        opportunityWaitView = (CardLayoutView) findViewById(R.id.card_layout_view_opportunity_wait);
        opportunityFollowView = (CardLayoutView) findViewById(R.id.card_layout_view_opportunity_follow);
        approveView = (CardLayoutView) findViewById(R.id.card_layout_view_approve);
        customerFollowView = (CardLayoutView) findViewById(R.id.card_layout_view_customer_follow);
        carFollowView = (CardLayoutView) findViewById(R.id.card_layout_view_car_follow);
        carTaskView = (CardLayoutView) findViewById(R.id.card_layout_view_car_task);
        offerCenterView = (CardLayoutView) findViewById(R.id.card_layout_view_offer_center);

        // Each sub-card gets the pager height for its own CardType before any items are added.
        opportunityWaitView.setViewPagerHeight(CardLayoutView.CardType.opportunity_wait);
        opportunityFollowView.setViewPagerHeight(CardLayoutView.CardType.opportunity_follow);
        approveView.setViewPagerHeight(CardLayoutView.CardType.approve);
        customerFollowView.setViewPagerHeight(CardLayoutView.CardType.customer_follow);
        carFollowView.setViewPagerHeight(CardLayoutView.CardType.car_follow);
        carTaskView.setViewPagerHeight(CardLayoutView.CardType.car_task);
        offerCenterView.setViewPagerHeight(CardLayoutView.CardType.offer_center);

        opportunityWaitView.setVisibility(View.GONE);
        opportunityFollowView.setVisibility(View.GONE);
        approveView.setVisibility(View.GONE);
        customerFollowView.setVisibility(View.GONE);
        carFollowView.setVisibility(View.GONE);
        carTaskView.setVisibility(View.GONE);
        offerCenterView.setVisibility(View.GONE);

        // Toggles between folded and unfolded based on the arrow's selected flag, and writes the
        // new state to prefs so later add calls and changeLoadingStatus follow it.
        arrowDownLayout.setOnClickListener(Zeus.newEventDelegate(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrowDownImage.isSelected()) {
                    //埋点
                    RouteUtil.onBuryEvent("table_tasks_fold");
                    arrowDownImage.setSelected(false);
                    FcPrefsWrapper.getDefaultPrefsInstance().putBoolean("home_today_task_display", false);
                    cardViewLayout.setVisibility(View.GONE);
                    taskCompletedText.setVisibility(View.GONE);
                    if (allFinished) {
                        taskCompletedText.setVisibility(View.GONE);
                    }
                } else {
                    //埋点
                    RouteUtil.onBuryEvent("table_tasks_unfold");
                    arrowDownImage.setSelected(true);
                    cardViewLayout.setVisibility(View.VISIBLE);
                    FcPrefsWrapper.getDefaultPrefsInstance().putBoolean("home_today_task_display", true);
                    // On unfold, each sub-card is re-evaluated from the badges instead of simply
                    // being shown. Each call passes two ids, for example "alloc" and "xsjdfp", so
                    // either icon id can turn the card on.
                    updateCardVisibility(opportunityWaitView, "alloc", "xsjdfp");
                    updateCardVisibility(opportunityFollowView, "chance", "xsjdgj");
                    updateCardVisibility(approveView, "audit", "sprw");
                    updateCardVisibility(customerFollowView, "customer_visit", "khgj");
                    updateCardVisibility(carFollowView, "car_visit", "clgj");
                    updateCardVisibility(carTaskView, "car_transfer_task", "clrw");
                    updateCardVisibility(offerCenterView, "baojiacenter", "bjzx");
                    if (allFinished) {
                        taskCompletedText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }));
    }

    /**
     * Shows the card when any given id is among the current icon ids and has a badge with a
     * subscript above zero; otherwise it hides the card. Example: ids ("audit","sprw"), iconIds
     * containing "sprw" with subscript 3, so show() runs and the method returns. If both
     * subscripts are 0 or missing, the loop falls through to GONE. A null varargs array also hides
     * the card.
     */
    private void updateCardVisibility(CardLayoutView cardExpendView, String... iconId) {
        if (iconId != null) {
            for (int i = 0; i < iconId.length; i++) {
                String id = iconId[i];
                if (iconIds.contains(id)) {
                    if (badgeMap.get(id) != null) {
                        if (badgeMap.get(id).getSubscript() > 0) {
                            cardExpendView.show();
                            return;
                        }
                    }
                }
            }
        }
        cardExpendView.setVisibility(View.GONE);
    }

    /**
     * Copies the model into the grid. The cached icons, ids and protocols are replaced only when
     * the icon list is non-empty; a null or empty list keeps the previous ids, which the next
     * event post will send.
     */
    public void setTitleGridLayout(IconTextModel iconTextModel) {
        titleGridLayout.setTitle(iconTextModel.getText());
        titleGridLayout.setSubLabel(iconTextModel.getSubText());
        titleGridLayout.setNumColumns(iconTextModel.getNumColumn());
        titleGridLayout.setProtocol(iconTextModel.getProtocol());
        titleGridLayout.setItems(iconTextModel.getIcons());
        titleGridLayout.setCardTrackName(iconTextModel.getCardTrackName());
        if (iconTextModel.getIcons() != null && !iconTextModel.getIcons().isEmpty()) {
            iconList.clear();
            iconList.addAll(iconTextModel.getIcons());
            collectIconIds();
            collectProtocols();
        }
    }

    /**
     * Rebuilds iconIds in iconList order; duplicate ids are kept.
     */
    private void collectIconIds() {
        iconIds.clear();
        for (IconTextModel.IconsBean i : iconList) {
            iconIds.add(i.getId());
        }
    }

    /**
     * Rebuilds protocolMap; for a repeated id, the later icon's protocol wins.
     */
    private void collectProtocols() {
        protocolMap.clear();
        for (IconTextModel.IconsBean i : iconList) {
            protocolMap.put(i.getId(), i.getProtocol());
        }
    }

    /**
     * Only re-arms the event post. loaded stays true, so a refresh does not bring the loading
     * layout back.
     */
    public void onRefresh() {
        badgeRequested = false;
    }


    /**
     * Shows the arrow, shows or hides the completed text according to the stored preference, and
     * marks allFinished. cardViewLayout is left as it is. The preference defaults to false, so
     * with no stored value the text stays hidden.
     */
    public void setTaskAllFinished() {
        arrowDownLayout.setVisibility(View.VISIBLE);
        boolean taskVisible = FcPrefsWrapper.getDefaultPrefsInstance().getBoolean("home_today_task_display", false);
        if (!taskVisible) {
            taskCompletedText.setVisibility(View.GONE);
        } else {
            taskCompletedText.setVisibility(View.VISIBLE);
        }

        allFinished = true;//任务完成
    }

    /**
     * Once loaded is set, failures are ignored. Before that, the spinner image is hidden and the
     * status text becomes a pull-to-refresh prompt.
     */
    public void setTaskFailed() {
        if (!loaded) {
            imgLoading.setVisibility(View.GONE);
            loadingStatusText.setText("加载失败，请下拉刷新页面");
        }
    }


    /**
     * Runs at most once per view. It ends the loading state and applies the stored fold
     * preference, folded by default. When the card is expanded and all tasks are finished, the
     * completed text replaces the sub-card container.
     */
    public void changeLoadingStatus() {
        if (loaded) {
            return;
        }
        loaded = true;
        stopLoadingAnimation();
        loadingLayout.setVisibility(GONE);
        arrowDownLayout.setVisibility(VISIBLE);
        boolean taskVisible = FcPrefsWrapper.getDefaultPrefsInstance().getBoolean("home_today_task_display", false);
        if (!taskVisible) {//收起状态
            arrowDownImage.setSelected(false);
            cardViewLayout.setVisibility(View.GONE);
            taskCompletedText.setVisibility(View.GONE);
        } else {
            arrowDownImage.setSelected(true);
            if (allFinished) {
                cardViewLayout.setVisibility(View.GONE);
                taskCompletedText.setVisibility(View.VISIBLE);
            } else {
                cardViewLayout.setVisibility(View.VISIBLE);
                taskCompletedText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores a non-null map, forwards the argument to the grid, then may post the child-card
     * request.
     */
    public void setBadgeMap(Map<String, BadgeModel> badgeMap) {
        this.badgeMap = badgeMap == null ? new HashMap<String, BadgeModel>() : badgeMap;
        titleGridLayout.setBadgeMap(badgeMap);
        postTodayTaskEvent();
    }

    //使用EventBus发送加载今日任务子卡片的事件
    private void postTodayTaskEvent() {
        // With no badges there is nothing to fetch. badgeRequested stays false, so a later
        // non-empty map can still post.
        if (badgeMap.isEmpty()) {
            return;
        }
        if (!badgeRequested) {
            badgeRequested = true;
            // Posts the ids collected by the last setTitleGridLayout, so that call has to come
            // first; if it never ran, the list is empty.
            EventBus.getDefault().post(new LoadTodayTaskChildEvent(iconIds));
            // The loading UI is shown again only before the first changeLoadingStatus.
            if (!loaded) {
                loadingLayout.setVisibility(VISIBLE);
                startLoadingAnimation();
            }
            // A new request clears the finished flag until setTaskAllFinished is called again.
            allFinished = false;
        }
    }

    /**
     * 添加新商机待分配的子卡片
     */
    public void addOpportunityWaitItems(List<CardModel> items) {
        // All seven add methods follow this pattern. The label, track name and protocol are always
        // set. Items go to addCardItems only when the list is non-empty, and the card is visible
        // only if the preference (default false) says expanded. A null or empty list hides the
        // card.
        opportunityWaitView.setLabel("新商机待分配");
        if (items != null && items.size() > 0) {
            opportunityWaitView.addCardItems(items);
            boolean todayTaskVisible = FcPrefsWrapper.getDefaultPrefsInstance().getBoolean("home_today_task_display", false);
            if (todayTaskVisible) {
                opportunityWaitView.setVisibility(VISIBLE);
            } else {
                opportunityWaitView.setVisibility(GONE);
            }
        } else {
            opportunityWaitView.setVisibility(GONE);
        }
        opportunityWaitView.setTrackName("tableTasks_card_seller_DFP");
        // The protocol comes from the icon whose id equals HomeUtils.TAB_ALLOC_; it is null when
        // the last non-empty icon list had no such icon.
        opportunityWaitView.setProtocol(protocolMap.get(HomeUtils.TAB_ALLOC_));
    }

    /**
     * 添加新商机跟进的子卡片
     */
    public void addOpportunityFollowItems(List<CardModel> items) {
        opportunityFollowView.setLabel("新商机跟进");
        if (items != null && items.size() > 0) {
            opportunityFollowView.addCardItems(items);
            boolean todayTaskVisible = FcPrefsWrapper.getDefaultPrefsInstance().getBoolean("home_today_task_display", false);
            if (todayTaskVisible) {
                opportunityFollowView.setVisibility(VISIBLE);
            } else {
                opportunityFollowView.setVisibility(GONE);
            }
        } else {
            opportunityFollowView.setVisibility(GONE);
        }
        opportunityFollowView.setTrackName("tableTasks_card_seller_xsj");
        // Same lookup, under HomeUtils.TAB_CHANCE_.
        opportunityFollowView.setProtocol(protocolMap.get(HomeUtils.TAB_CHANCE_));
    }

    /**
     * 添加审批的子卡片
     */
    public void addApproveItems(List<CardModel> items) {
        approveView.setLabel("审批");
        if (items != null && items.size() > 0) {
            approveView.addCardItems(items);
            boolean todayTaskVisible = FcPrefsWrapper.getDefaultPrefsInstance().getBoolean("home_today_task_display", false);
            if (todayTaskVisible) {
                approveView.setVisibility(VISIBLE);
            } else {
                approveView.setVisibility(GONE);
            }
        } else {
            approveView.setVisibility(GONE);
        }
        approveView.setTrackName("tableTasks_card_approval_pending");
        // Same lookup, under HomeUtils.TAB_AUDIT_.
        approveView.setProtocol(protocolMap.get(HomeUtils.TAB_AUDIT_));
    }

    /**
     * 添加客户跟进的子卡片
     */
    public void addCustomerFollowItems(List<CardModel> items) {
        customerFollowView.setLabel("客户跟进");
        if (items != null && items.size() > 0) {
            customerFollowView.addCardItems(items);
            boolean todayTaskVisible = FcPrefsWrapper.getDefaultPrefsInstance().getBoolean("home_today_task_display", false);
            if (todayTaskVisible) {
                customerFollowView.setVisibility(VISIBLE);
            } else {
                customerFollowView.setVisibility(GONE);
            }
        } else {
            customerFollowView.setVisibility(GONE);
        }
        customerFollowView.setTrackName("tableTasks_card_seller_followUp");
        // Same lookup, under HomeUtils.TAB_CUSTOMER_VISIT_.
        customerFollowView.setProtocol(protocolMap.get(HomeUtils.TAB_CUSTOMER_VISIT_));
    }

    /**
     * 添加车辆跟进的子卡片
     */
    public void addCarFollowItems(List<CardModel> items) {
        carFollowView.setLabel("车辆跟进");
        if (items != null && items.size() > 0) {
            carFollowView.addCardItems(items);
            boolean todayTaskVisible = FcPrefsWrapper.getDefaultPrefsInstance().getBoolean("home_today_task_display", false);
            if (todayTaskVisible) {
                carFollowView.setVisibility(VISIBLE);
            } else {
                carFollowView.setVisibility(GONE);
            }
        } else {
            carFollowView.setVisibility(GONE);
        }
        carFollowView.setTrackName("tableTasks_card_appraiser_followUp");
        // Same lookup, under HomeUtils.TAB_CAR_VISIT_.
        carFollowView.setProtocol(protocolMap.get(HomeUtils.TAB_CAR_VISIT_));
    }

    /**
     * 添加车辆任务的子卡片
     */
    public void addCarTaskItems(List<CardModel> items) {
        carTaskView.setLabel("车辆任务");
        if (items != null && items.size() > 0) {
            carTaskView.addCardItems(items);
            boolean todayTaskVisible = FcPrefsWrapper.getDefaultPrefsInstance().getBoolean("home_today_task_display", false);
            if (todayTaskVisible) {
                carTaskView.setVisibility(VISIBLE);
            } else {
                carTaskView.setVisibility(GONE);
            }
        } else {
            carTaskView.setVisibility(GONE);
        }
        carTaskView.setTrackName("tableTasks_card_vehicle_task");
        // Same lookup, under HomeUtils.TAB_TRANSFER_TASK_.
        carTaskView.setProtocol(protocolMap.get(HomeUtils.TAB_TRANSFER_TASK_));
    }


    /**
     * 添加报价中心的子卡片
     */
    public void addOfferCenterItems(List<CardModel> items) {
        offerCenterView.setLabel("报价中心");
        if (items != null && items.size() > 0) {
            offerCenterView.addCardItems(items);
            boolean todayTaskVisible = FcPrefsWrapper.getDefaultPrefsInstance().getBoolean("home_today_task_display", false);
            if (todayTaskVisible) {
                offerCenterView.setVisibility(VISIBLE);
            } else {
                offerCenterView.setVisibility(GONE);
            }
        } else {
            offerCenterView.setVisibility(GONE);
        }
        offerCenterView.setTrackName("tableTasks_card_appraiser_quote");
        // Same lookup, under HomeUtils.TAB_OFFER_CENTER_; the track name and protocol are set even
        // when the card stays hidden.
        offerCenterView.setProtocol(protocolMap.get(HomeUtils.TAB_OFFER_CENTER_));
    }

    /**
     * Casts the image's drawable, so img_loading must hold an AnimationDrawable; otherwise this
     * throws ClassCastException, or NullPointerException if the image has no drawable.
     */
    private void startLoadingAnimation() {
        ((AnimationDrawable) imgLoading.getDrawable()).start();
    }

    private void stopLoadingAnimation() {
        ((AnimationDrawable) imgLoading.getDrawable()).stop();
    }

}
