package com.lanvitor.android.sdk.naughty;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * STAND-IN for the React Native host screen (the "reactnative" route), which this project does not
 * run: shows the module it would load and the props it would hand it.
 */
public class ReactNativeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("module") + "\n" + getIntent().getStringExtra("props"));
        setContentView(text);
    }
}
