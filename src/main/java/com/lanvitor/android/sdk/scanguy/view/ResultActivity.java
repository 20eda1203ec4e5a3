package com.lanvitor.android.sdk.scanguy.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows a scan's text as it is (its "result_string" extra). */
public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTextIsSelectable(true);
        text.setText(getIntent().getStringExtra("result_string"));
        setContentView(text);
    }
}
