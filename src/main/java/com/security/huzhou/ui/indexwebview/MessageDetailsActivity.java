/*
 * Shows a message detail page whose address comes from the "url" extra. It is titled 消息详情 and
 * loads with the app version name appended as the "v" query parameter.
 */
package com.security.huzhou.ui.indexwebview;

import android.content.Context;
import android.webkit.WebView;

import com.security.huzhou.config.AppConfig;

public class MessageDetailsActivity extends WebCountActivity {

    private String url;
    private Context context;

    @Override
    public void createData() {
        super.createData();
        this.context = this;
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void createView() {
        super.createView();
        setTittle("消息详情");
    }

    @Override
    public void loadUrl(WebView webCountWebView) {
        webCountWebView.loadUrl(url + "?v=" + AppConfig.getVersionName(context));
    }
}
