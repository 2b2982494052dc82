/*
 * Shows the medical insurance account page. createData reads the "i" index and "siCardNo" extras,
 * and initUrl chooses which card number goes into the address along with the session value and
 * version name. loadUrl then loads the address as built.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.webkit.WebView;

import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;

/**
 * 医保账户
 */
public class MedicareAccountsWebActivity extends WebCountActivity {
    private String url;
    private Context context;
    private String siCardNo;
    private int index;

    @Override
    public void createData() {
        super.createData();
        context = this;
        index = getIntent().getIntExtra("i", 0);
        siCardNo = getIntent().getStringExtra("siCardNo");
        initUrl(siCardNo, index);
    }

    @Override
    public void createView() {
        super.createView();
        setTittle("医保账户");
    }

    @Override
    public void loadUrl(WebView webCountWebView) {
        webCountWebView.loadUrl(url);
    }


    /**
     * 初始化url
     */
    public void initUrl(String siCardNo, int index) {
        // Index 0 takes the user's siCardNo, 1 the user's card number, and 2 keeps the extra as
        // passed. Anything else sends the text "null", and a missing "i" extra defaults to 0.
        switch (index) {
            case 0:
                siCardNo = User.getInstance().getSiCardNo();
                break;
            case 1:
                siCardNo = User.getInstance().getCardNo();
                break;
            case 2:
                break;
            default:
                siCardNo = null;
        }
        url = HttpUrlAddress.HTML_MEDICARE_URL + "?s=" + User.getInstance().getS()
                + "&siCardNo=" + siCardNo
                + "&v=" + AppConfig.getVersionName(context);
    }
}
