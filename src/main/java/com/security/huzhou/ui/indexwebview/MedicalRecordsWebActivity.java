/*
 * Shows the user's medical visit records page. createData builds one address with the version
 * name, the session value, a fixed first page of 12 entries, the user's card number and an empty
 * feeType, and loadUrl loads it unchanged.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.webkit.WebView;

import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;

/**
 * 就诊记录界面
 */
public class MedicalRecordsWebActivity extends WebCountActivity {
    private String url;
    private Context context;

    @Override
    public void createData() {
        super.createData();
        this.context = this;
        // feeType is sent with no value, so the page receives an empty filter. The card number
        // always comes from User, not from an intent extra.
        url = HttpUrlAddress.HTML_MEDICAL_URL + "?v=" + AppConfig.getVersionName(context) +
                "&s=" + User.getInstance().getS() +
                "&pageNo=1&pageSize=12" +
                "&siCardNo=" + User.getInstance().getCardNo() +
                "&feeType=";
    }

    @Override
    public void createView() {
        super.createView();
        setTittle("就诊记录");
    }


    @Override
    public void loadUrl(WebView webCountWebView) {
        webCountWebView.loadUrl(url);
    }
}
