/*
 * Shows the payment records page. createData takes the "i" index and "siCardNo" extras, and
 * initUrl builds an address with the version name, the session value, the chosen card number and a
 * year range from DateUtils. loadUrl loads that address unchanged.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.webkit.WebView;

import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.util.DateUtils;

/**
 * 缴费记录界面
 */
public class PaymentRecordsWebActivity extends WebCountActivity {
    private String url;
    private int index;
    private String siCardNo;
    private Context context;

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
        setTittle("缴费记录");
    }

    @Override
    public void loadUrl(WebView webCountWebView) {
        webCountWebView.loadUrl(url);
    }

    /** 初始化url
     *
     */
    public void initUrl(String siCardNo, int index) {
        // Selects the card number the same way as the other account screens: 0 the user's
        // siCardNo, 1 the user's card number, 2 the extra, and any other index null, appended as
        // "null".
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
        // startYear and endYear come from DateUtils.getOneYear and getTheCurrentMonth, computed
        // once in createData. A screen left open keeps the range from when it was created.
        url = HttpUrlAddress.HTML_PAYMENT_URL + "?v=" + AppConfig.getVersionName(context) +
                "&s=" + User.getInstance().getS() + "&siCardNo=" + siCardNo +
                "&startYear=" + DateUtils.getOneYear() + "&endYear=" + DateUtils.getTheCurrentMonth();
    }
}
