package com.lanvitor.fengche.sdk.mainmodule.network.model.home.card;

import com.lanvitor.fengche.sdk.mainmodule.widgets.CardLayoutView;

/** One page of a today's-task sub-card; each subclass names its card type. */
public class CardModel {
    private final transient CardLayoutView.CardType mCardType;

    protected CardModel(CardLayoutView.CardType cardType) {
        mCardType = cardType;
    }

    public CardLayoutView.CardType getmCardType() {
        return mCardType;
    }
}
