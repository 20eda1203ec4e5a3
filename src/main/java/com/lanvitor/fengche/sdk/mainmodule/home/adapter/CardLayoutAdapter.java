/*
 * Supplies the pages of a ViewPager-style card carousel from a list of CardModel objects.
 * addCardItems replaces the whole list and notifies the pager. Because getItemPosition reports
 * POSITION_NONE, every existing page is then discarded, and instantiateItem rebuilds each visible
 * page: it picks a holder class by the model's card type and adds the bound view to the container.
 * destroyItem removes the same view object that instantiateItem returned, and isViewFromObject
 * matches pages by that identity.
 */
package com.lanvitor.fengche.sdk.mainmodule.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card.ApprovalHolder;
import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card.CarFollowHolder;
import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card.CarTaskHolder;
import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card.CustomerFollowHolder;
import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card.OfferCenterHolder;
import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card.OpportunityFollowHolder;
import com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card.OpportunityWaitHolder;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.ApprovalModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.CarFollowModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.CarTaskModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.CardModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.CustomerFollowModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.OfferCenterModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.OpportunityFollowModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.OpportunityWaitModel;
import com.lanvitor.fengche.sdk.mainmodule.widgets.CardLayoutView;

import java.util.ArrayList;
import java.util.List;

public class CardLayoutAdapter extends PagerAdapter {
    private Context context;
    private List<CardModel> cardModels = new ArrayList<>();

    public CardLayoutAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate all
        // live pages, so replaced card data always shows; the cost is rebuilding every live page
        // on each update.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Fallback blank view: a card type that matches none of the branches yields an empty page
        // rather than null, so addView still gets a view and the page count stays in step with
        // cardModels.
        View view = new View(context);
        // Each branch casts the model to the subclass for its card type, so a model whose card
        // type disagrees with its class throws ClassCastException here.
        if (cardModels.get(position).getmCardType() == CardLayoutView.CardType.opportunity_wait) {
            view = new OpportunityWaitHolder(context).getAndBindView((OpportunityWaitModel) cardModels.get(position));
        } else if (cardModels.get(position).getmCardType() == CardLayoutView.CardType.opportunity_follow) {
            view = new OpportunityFollowHolder(context).getAndBindView((OpportunityFollowModel) cardModels.get(position));
        } else if (cardModels.get(position).getmCardType() == CardLayoutView.CardType.customer_follow) {
            view = new CustomerFollowHolder(context).getAndBindView((CustomerFollowModel) cardModels.get(position));
        } else if (cardModels.get(position).getmCardType() == CardLayoutView.CardType.car_follow) {
            view = new CarFollowHolder(context).getAndBindView((CarFollowModel) cardModels.get(position));
        } else if (cardModels.get(position).getmCardType() == CardLayoutView.CardType.approve) {
            view = new ApprovalHolder(context).getAndBindView((ApprovalModel) cardModels.get(position));
        } else if (cardModels.get(position).getmCardType() == CardLayoutView.CardType.car_task) {
            view = new CarTaskHolder(context).getAndBindView((CarTaskModel) cardModels.get(position));
        }else if (cardModels.get(position).getmCardType() == CardLayoutView.CardType.offer_center) {
            view = new OfferCenterHolder(context).getAndBindView((OfferCenterModel) cardModels.get(position));
        }
        // The returned view is the page key that isViewFromObject compares and destroyItem
        // removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return cardModels.size();
    }

    public void addCardItems(List<? extends CardModel> list) {
        // Clearing before addAll means the adapter holds only the latest list; an empty list
        // leaves zero pages, and a null list makes addAll throw.
        cardModels.clear();
        cardModels.addAll(list);
        notifyDataSetChanged();
    }


}
