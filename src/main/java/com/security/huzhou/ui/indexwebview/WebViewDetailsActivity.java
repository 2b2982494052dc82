/*
 * Reuses the web screen to show a visit-details page under a fixed title. It reads the url extra
 * into its own field and loads that in place of the base load, and its title overwrites the one
 * the parent sets in createView.
 */
package com.security.huzhou.ui.indexwebview;

import android.content.Context;
import android.webkit.WebView;

public class WebViewDetailsActivity extends WebCountActivity {

    private Context context;
    private String url;

    public void createData() {
        super.createData();
        context = this;
        url = getIntent().getStringExtra("url");
    }

    public void createView() {
        super.createView();
        setTittle("就诊详情");
    }

    @Override
    public void loadUrl(WebView webView) {
        webView.loadUrl(url);
    }
}
