/*
 * Opens a static page chosen by the caller. createData reads the "url" and "title" extras from the
 * launching intent, createView shows the title, and loadUrl appends the app version name as a
 * "?v=" query parameter before loading.
 */
package com.security.huzhou.ui.indexwebview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.security.huzhou.config.AppConfig;

/**
 * 供Banner跳转静态页面
 */
public class BannerWebActivity extends WebCountActivity {
    private String url;
    private String title;
    private Context context;

    @Override
    public void createData() {
        super.createData();
        context = this;
        Intent intent = getIntent();
        // Both extras are read once here, so createView and loadUrl use whatever the launching
        // intent carried.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
    }

    @Override
    public void createView() {
        super.createView();
        setTittle(title);
    }

    @Override
    public void loadUrl(WebView webCountWebView) {
        webCountWebView.loadUrl(url + "?v=" + AppConfig.getVersionName(context));
    }
}
