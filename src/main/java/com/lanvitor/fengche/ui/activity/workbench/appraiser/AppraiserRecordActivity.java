/*
 * Builds its whole screen in code from three intent extras: the title, a tips line, then one
 * two-line row per car with its title over its VIN.
 */
package com.lanvitor.fengche.ui.activity.workbench.appraiser;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvitor.fengche.model.Car;

/** A list of cars ("CAR_LIST") under a title ("ACTIVITY_TITLE") and tips ("USER_TIPS"): one row per car. */
public class AppraiserRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("ACTIVITY_TITLE"));
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        TextView tips = new TextView(this);
        tips.setText(getIntent().getStringExtra("USER_TIPS"));
        rows.addView(tips);
        // CAR_LIST must be set, since the returned list is looped over directly; an empty list
        // shows only the tips.
        for (Car car : getIntent().<Car>getParcelableArrayListExtra("CAR_LIST")) {
            TextView row = new TextView(this);
            row.setText(car.getTitle() + "\n" + car.getVin());
            rows.addView(row);
        }
        // A ScrollView holds exactly one child, so all rows go in one vertical LinearLayout that
        // can scroll past the screen's height.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        setContentView(scroll);
    }
}
