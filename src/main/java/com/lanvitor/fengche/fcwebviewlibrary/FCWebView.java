package com.lanvitor.fengche.fcwebviewlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** The app's web page screen: loads its "url" extra; its "title" extra is the screen title. */
public class FCWebView extends Activity {

    public static Class<? extends Activity> getSCCTowerActivity() {
        return FCWebView.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
