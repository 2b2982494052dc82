/*
 * Shows the handling guide page in the shared counted web view. It loads a fixed guide address
 * with the app version name appended as the "v" query parameter.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.webkit.WebView;

import com.security.huzhou.config.AppConfig;

public class HandlingGuidelineWebActivity extends WebCountActivity {
    private Context context;
    @Override
    public void createData() {
        super.createData();
        context =this;
    }

    @Override
    public void createView() {
        super.createView();
        setTittle("办事指南");
    }


    @Override
    public void loadUrl(WebView webCountWebView) {
        webCountWebView.loadUrl(HttpUrlAddress.HTML_GUIDE_URL + "?v=" + AppConfig.getVersionName(context));
    }
}
