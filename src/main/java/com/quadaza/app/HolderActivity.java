/*
 * Loads one URL into a WebView that is the whole content view: startWebViewActivity stores the URL
 * as the "url" extra of an Intent for this activity, and onCreate reads that same extra back and
 * loads it.
 */
package com.quadaza.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a web page in a WebView.
 */
public class HolderActivity extends Activity {

    /**
     * Opens url; the booleans and data change nothing.
     */
    public static void startWebViewActivity(Context context, String url, boolean fromLaunchUrl, boolean option, String data, int flags) {
        Intent intent = new Intent(context, HolderActivity.class);
        intent.putExtra("url", url);
        // Caller flags pass through unchanged.
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
