/*
 * Opens the pension-payment web page in the shared web screen, with its title set in createView
 * and its address built once in createData.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.webkit.WebView;

import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;

public class PensionPaymentsWebActivity extends WebCountActivity {

    private Context context;
    private String url;

    @Override
    public void createData() {
        super.createData();
        context = this;
        // The query always asks for page 1 with 12 rows, using the s value and card number the
        // User singleton holds when createData runs.
        url = HttpUrlAddress.HTML_PENSION_URL + "?v="
                + AppConfig.getVersionName(context) + "&s=" + User.getInstance().getS() + "&pageNo=1&pageSize=12&siCardNo=" + User.getInstance().getCardNo();
    }

    @Override
    public void createView() {
        super.createView();
        setTittle("养老金发放");
    }

    @Override
    public void loadUrl(WebView webCountWebView) {
        webCountWebView.loadUrl(url);
    }
}
