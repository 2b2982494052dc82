/*
 * Shows the software license and service agreement page in the shared counted web view. It loads a
 * fixed agreement address with the app version name appended as the "v" query parameter.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.webkit.WebView;

import com.security.huzhou.config.AppConfig;

/**
 * 软件许可及服务协议页面
 */
public class AgreementWebActivity extends WebCountActivity {
    /**
     * 上下文
     */
    private Context context;

    @Override
    public void createData() {
        super.createData();
        context = this;
    }

    @Override
    public void createView() {
        super.createView();
        setTittle("软件许可及服务协议");
    }


    @Override
    public void loadUrl(WebView webCountWebView) {
        webCountWebView.loadUrl(HttpUrlAddress.HTML_AGREE_URL + "?v=" + AppConfig.getVersionName(context));
    }
}
