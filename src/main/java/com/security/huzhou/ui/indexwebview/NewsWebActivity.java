/*
 * Shows the latest news list page by loading a fixed list address with the app version name and
 * the user's session value as query parameters. The address is built inside loadUrl, so it uses
 * the session value current at that moment.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.webkit.WebView;

import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;

/**
 * 最新资讯
 */
public class NewsWebActivity extends WebCountActivity {
    private Context context;

    @Override
    public void createData() {
        super.createData();
        this.context = this;
    }

    @Override
    public void createView() {
        super.createView();
        setTittle("最新资讯");
    }

    @Override
    public void loadUrl(WebView webCountWebView) {
        webCountWebView.loadUrl(HttpUrlAddress.URL_NEWS_LIST + "?v=" + AppConfig.getVersionName(context) + "&s=" + User.getInstance().getS());
    }

}
