package com.lanvitor.fengche.ui.activity.vin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvitor.fengche.R;

/** Tells that a scanned VIN ("vinCode") matches no car and no model. */
public class VinScanEmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getString(R.string.vin_scan_empty, getIntent().getStringExtra("vinCode")));
        setContentView(text);
    }
}
