package com.security.huzhou.ui.indexwebview;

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
        webCountWebView.loadUrl("https://203.0.113.10:8043/h5/info_list.html?v=" + AppConfig.getVersionName(context) + "&s=" + User.getInstance().getS());
    }

}
