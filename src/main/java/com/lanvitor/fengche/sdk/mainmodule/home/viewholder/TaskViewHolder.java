/*
 * Binds the today's-task row by passing every call straight to the TaskView that is the row's root
 * view; the holder keeps no state of its own. The card model and badges come through the shared
 * MultipleViewHolder calls. Refresh, loading, finished and failed states and the seven kinds of
 * sub-card lists each have their own method.
 */
package com.lanvitor.fengche.sdk.mainmodule.home.viewholder;

import android.view.View;

import com.lanvitor.fengche.sdk.mainmodule.network.model.home.BadgeModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.IconTextModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.CardModel;
import com.lanvitor.fengche.sdk.mainmodule.widgets.TaskView;

import java.util.List;
import java.util.Map;

/** The today's-task row ("jxsjtask"): hands everything on to its TaskView. */
public class TaskViewHolder extends MultipleViewHolder {
    private final TaskView taskView;

    public TaskViewHolder(View itemView) {
        super(itemView);
        // The root view must be a TaskView, or this cast fails when the holder is created.
        taskView = (TaskView) itemView;
    }

    @Override
    public void setIconModel(IconTextModel iconTextModel) {
        taskView.setTitleGridLayout(iconTextModel);
    }

    @Override
    public void setBadgeMap(Map<String, BadgeModel> badgeMap) {
        taskView.setBadgeMap(badgeMap);
    }

    public void onRefresh() {
        taskView.onRefresh();
    }

    public void changeLoadingStatus() {
        taskView.changeLoadingStatus();
    }

    public void setTaskAllFinished() {
        taskView.setTaskAllFinished();
    }

    public void setTaskFailed() {
        taskView.setTaskFailed();
    }

    /**
     * The seven add methods differ only in which TaskView method receives the list.
     */
    public void addOpportunityWaitItems(List<CardModel> list) {
        taskView.addOpportunityWaitItems(list);
    }

    public void addOpportunityFollowItems(List<CardModel> list) {
        taskView.addOpportunityFollowItems(list);
    }

    public void addApproveItems(List<CardModel> list) {
        taskView.addApproveItems(list);
    }

    public void addCustomerFollowItems(List<CardModel> list) {
        taskView.addCustomerFollowItems(list);
    }

    public void addCarFollowItems(List<CardModel> list) {
        taskView.addCarFollowItems(list);
    }

    public void addCarTaskItems(List<CardModel> list) {
        taskView.addCarTaskItems(list);
    }

    public void addOfferCenterItems(List<CardModel> list) {
        taskView.addOfferCenterItems(list);
    }
}
