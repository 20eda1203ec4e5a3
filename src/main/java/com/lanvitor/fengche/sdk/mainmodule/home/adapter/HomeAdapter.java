/*
 * Drives the home screen RecyclerView from a list of IconTextModel rows plus one trailing footer
 * row. addItems and setBannerData maintain that row list, inserting a synthetic banner row right
 * after a leading carousel row or otherwise at the top. getItemViewType maps each row's card type,
 * plus one special id, to a HomeItemType ordinal, and onCreateViewHolder inflates the matching
 * layout. The adapter keeps the most recently created task holder and forwards refresh,
 * loading-state and card-list calls to it, doing nothing until that holder exists. Badge data is
 * held in badgeMap and handed to each bound holder.
 */
package com.lanvitor.fengche.sdk.mainmodule.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.fengche.sdk.mainmodule.R;
import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.BannerViewHolder;
import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.HomeViewPagerViewHolder;
import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.MultipleViewHolder;
import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.TaskViewHolder;
import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.TitleGridViewHolder;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.BadgeModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.BannerModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.IconTextModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.CardModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends RecyclerView.Adapter<MultipleViewHolder> {
    /**
     * These card type strings are compared against IconTextModel.getCardType in getItemViewType,
     * addItems and setBannerData to choose layouts and banner placement.
     */
    private static String lunxuCardType = "lunxu";//首页轮播卡片类型
    private static String shuziCardType = "shuzi";//首页数字卡片类型
    private static String bannerCardType = "banner";//首页广告卡片类型
    private LayoutInflater inflater;
    /**
     * Kept in step with whether bannerItem is in iconItems: setBannerData sets it when a banner
     * with a picture arrives and clears it when the banner goes, and addItems re-inserts the row
     * while it is true.
     */
    private boolean hasBanner = false;
    private BannerModel bannerModel;
    /**
     * Placeholder row that only marks where the banner goes by its card type; the banner content
     * itself is kept in bannerModel.
     */
    private IconTextModel bannerItem = new IconTextModel();
    private List<IconTextModel> iconItems = new ArrayList<>();
    private Map<String, BadgeModel> badgeMap = new HashMap<>();
    /**
     * A Handler created with no looper argument posts to the looper of the thread that constructs
     * the adapter; it is used to defer badge and banner updates until after binding.
     */
    private Handler handler = new Handler();
    private HomeViewPagerViewHolder viewPagerHolder;
    private Context context;
    /**
     * Holds the most recently created task holder; it is replaced whenever RecyclerView creates
     * another one for the shuziAndChild view type.
     */
    private TaskViewHolder taskHolder;

    public HomeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MultipleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are HomeItemType ordinals produced only by getItemViewType; the final else
        // gives any other value the same layout and holder as shuzi.
        if (viewType == HomeItemType.lunxu.ordinal()) {
            View view = inflater.inflate(R.layout.mainmoudle_home_viewpager_layout, parent, false);
            viewPagerHolder = new HomeViewPagerViewHolder(view);
            return (viewPagerHolder);
        } else if (viewType == HomeItemType.banner.ordinal()) {
            View view = inflater.inflate(R.layout.mainmodule_home_banner_layout, parent, false);
            return (new BannerViewHolder(view));
        } else if (viewType == HomeItemType.shuziAndChild.ordinal()) {
            View view = inflater.inflate(R.layout.mainmodule_home_task_layout, parent, false);
            taskHolder = new TaskViewHolder(view);
            return taskHolder;

        } else if (viewType == HomeItemType.shuzi.ordinal()) {
            View view = inflater.inflate(R.layout.mainmodule_home_care_layout, parent, false);
            return (new TitleGridViewHolder(view));
        } else if (viewType == HomeItemType.footer.ordinal()) {
            View view = inflater.inflate(R.layout.mainmodule_home_footer_layout, parent, false);
            return (new MultipleViewHolder(view));
        } else {
            View view = inflater.inflate(R.layout.mainmodule_home_care_layout, parent, false);
            return (new TitleGridViewHolder(view));
        }
    }

    @Override
    public void onBindViewHolder(final MultipleViewHolder holder, int position) {
        // The footer sits at position iconItems.size(), so this guard skips it and the footer
        // keeps its inflated layout with no model.
        if (position >= 0 && position < iconItems.size()) {
            holder.setIconModel(iconItems.get(position));
            // The badge map and banner are applied in a posted task that runs after this bind
            // returns; it reads badgeMap and bannerModel when it runs, not when it was posted, and
            // holder is final so the Runnable can use it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    holder.setBadgeMap(badgeMap);
                    if (holder instanceof BannerViewHolder && hasBanner) {
                        ((BannerViewHolder) holder).setBanner(bannerModel);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer; with an empty list the count is 1 and only the footer
        // shows.
        return iconItems.size() + 1;
    }

    public void addItems(List<IconTextModel> list) {
        iconItems.clear();
        iconItems.addAll(list);
        // clear() dropped the banner row, so it is re-inserted by the same rule as setBannerData:
        // rows [lunxu, shuzi] become [lunxu, banner, shuzi], and rows [shuzi] become [banner,
        // shuzi].
        if (hasBanner) {
            if (iconItems.size() > 0 && TextUtils.equals(iconItems.get(0).getCardType(), lunxuCardType)) {
                iconItems.add(1, bannerItem);
            } else {
                iconItems.add(0, bannerItem);
            }
        }
        notifyDataSetChanged();
    }

    public void setBadgeMap(Map<String, BadgeModel> map) {
        // The map is stored by reference, so holders given it in posted bind tasks see any later
        // changes the caller makes to it.
        badgeMap = map;
        notifyDataSetChanged();
    }

    public void setBannerData(BannerModel model) {
        // A null model or an empty picture counts as no banner: the banner row is removed from the
        // list and hasBanner is cleared.
        if (model == null || TextUtils.isEmpty(model.getPicture())) {
            hasBanner = false;
            this.bannerModel = null;
            if (iconItems != null && iconItems.contains(bannerItem)) {
                iconItems.remove(bannerItem);
            }
        } else if (!hasBanner) {
            hasBanner = true;
            bannerItem = new IconTextModel();
            bannerItem.setCardType(bannerCardType);
            this.bannerModel = model;
            if (iconItems.size() > 0 && TextUtils.equals(iconItems.get(0).getCardType(), lunxuCardType)) {
                iconItems.add(1, bannerItem);
            } else {
                iconItems.add(0, bannerItem);
            }
        } else {
            // The banner row already exists, so only the model is swapped; the banner holder
            // receives it in the posted task of its next bind, which notifyDataSetChanged
            // triggers.
            this.bannerModel = model;
        }
        notifyDataSetChanged();
    }

    public void onRefresh() {
        // This and the following forwarders do nothing while no task holder has been created yet,
        // for example before the first layout or when no row has the task id.
        if (taskHolder != null) {
            taskHolder.onRefresh();
        }
    }

    public void changeLoadingStatus() {
        if (taskHolder != null) {
            taskHolder.changeLoadingStatus();
        }
    }

    public void setTaskAllFinished() {
        if (taskHolder != null) {
            taskHolder.setTaskAllFinished();
        }
    }

    public void setTaskFailed() {
        if (taskHolder != null) {
            taskHolder.setTaskFailed();
        }
    }

    /**
     * Card lists go straight to the task holder; if it does not exist yet, the list is dropped
     * rather than stored for later.
     */
    public void addOpportunityWaitItems(List<CardModel> list) {
        if (taskHolder != null) {
            taskHolder.addOpportunityWaitItems(list);
        }
    }

    public void addOpportunityFollowItems(List<CardModel> list) {
        if (taskHolder != null) {
            taskHolder.addOpportunityFollowItems(list);
        }
    }

    public void addApproveItems(List<CardModel> list) {
        if (taskHolder != null) {
            taskHolder.addApproveItems(list);
        }
    }

    public void addCustomerFollowItems(List<CardModel> list) {
        if (taskHolder != null) {
            taskHolder.addCustomerFollowItems(list);
        }
    }

    public void addCarFollowItems(List<CardModel> list) {
        if (taskHolder != null) {
            taskHolder.addCarFollowItems(list);
        }
    }

    public void addCarTaskItems(List<CardModel> list) {
        if (taskHolder != null) {
            taskHolder.addCarTaskItems(list);
        }
    }

    public void addOfferCenterItems(List<CardModel> list) {
        if (taskHolder != null) {
            taskHolder.addOfferCenterItems(list);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check must come first, because iconItems.get(iconItems.size()) would throw
        // IndexOutOfBoundsException.
        if (position == iconItems.size()) {
            return HomeItemType.footer.ordinal();
        } else if (TextUtils.equals(iconItems.get(position).getCardType(), lunxuCardType)) {
            return HomeItemType.lunxu.ordinal();
        } else if (TextUtils.equals(iconItems.get(position).getCardType(), bannerCardType)) {
            return HomeItemType.banner.ordinal();
        } else if (TextUtils.equals(iconItems.get(position).getCardType(), shuziCardType)) {
            // Among shuzi rows, only the one with this id gets the task layout with child cards;
            // other shuzi rows and unknown card types fall through to the plain grid.
            if (TextUtils.equals(iconItems.get(position).getId(), "jxsjtask")) {
                return HomeItemType.shuziAndChild.ordinal();
            } else {
                return HomeItemType.shuzi.ordinal();
            }
        } else {
            return HomeItemType.shuzi.ordinal();
        }
    }

    //首页元素类型
    enum HomeItemType {
        /**
         * Declaration order fixes the ordinal used as each view type integer, so reordering
         * changes those values consistently across this class.
         */
        lunxu, banner, shuziAndChild, shuzi, footer
    }
}
