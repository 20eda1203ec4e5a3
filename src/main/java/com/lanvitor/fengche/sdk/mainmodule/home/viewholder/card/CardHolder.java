package com.lanvitor.fengche.sdk.mainmodule.home.viewholder.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.fengche.sdk.mainmodule.R;

/** Builds one page of a today's-task sub-card: three lines, the subject, the detail and the time. */
public abstract class CardHolder {
    private final Context context;

    CardHolder(Context context) {
        this.context = context;
    }

    View bind(String title, String content, String time) {
        View view = LayoutInflater.from(context).inflate(R.layout.mainmodule_card_item, null);
        ((TextView) view.findViewById(R.id.card_title)).setText(title);
        ((TextView) view.findViewById(R.id.card_content)).setText(content);
        ((TextView) view.findViewById(R.id.card_time)).setText(time);
        return view;
    }
}
