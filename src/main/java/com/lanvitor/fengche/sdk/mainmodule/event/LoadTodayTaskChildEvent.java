package com.lanvitor.fengche.sdk.mainmodule.event;

import java.util.List;

/** Asks for the today's-task sub-cards of these icon ids (posted on EventBus by TaskView). */
public class LoadTodayTaskChildEvent {
    private final List<String> iconIds;

    public LoadTodayTaskChildEvent(List<String> iconIds) {
        this.iconIds = iconIds;
    }

    public List<String> getIconIds() {
        return iconIds;
    }
}
