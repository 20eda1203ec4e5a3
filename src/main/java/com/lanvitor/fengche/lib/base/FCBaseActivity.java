package com.lanvitor.fengche.lib.base;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** The app's screen base: an action bar with the screen's title and a back arrow. */
public class FCBaseActivity extends AppCompatActivity {

    /** Shows the title bar's back arrow, which closes the screen. */
    protected void enableNormalTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** Subclasses' click handlers call this first; the base screen has no views of its own. */
    public void onClick(View view) {
    }
}
