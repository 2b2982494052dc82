/*
 * Opens the card loss-report page at the address built in createData. The int extra "i", which
 * defaults to 0 when absent, picks which card number goes into the query. The value 0 uses
 * getSiCardNo, 1 uses getCardNo, and 2 uses the string passed as the siCardNo extra.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.webkit.WebView;

import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;

public class SocialSecurityCardWebActivity extends WebCountActivity {
    private Context context;
    private String siCardNo;
    private String url;
    private int cardType;

    @Override
    public void createData() {
        super.createData();
        context = this;
        cardType =getIntent().getIntExtra("i", 0);
        siCardNo = getIntent().getStringExtra("siCardNo");
        initUrl(siCardNo, cardType);
    }

    @Override
    public void createView() {
        super.createView();
        setTittle("社保卡挂失");
    }

    @Override
    public void loadUrl(WebView webView) {
        webView.loadUrl(url);
    }

    public void initUrl(String cardNo, int i) {

        // Any other value sets cardNo to null, and string concatenation then writes the text null
        // into the query.
        switch (i) {
            case 0:
                cardNo = User.getInstance().getSiCardNo();
                break;
            case 1:
                cardNo = User.getInstance().getCardNo();
                break;
            case 2:
                break;
            default:
                cardNo = null;
                break;
        }
        url = HttpUrlAddress.HTML_CARD_LOST_URL + "?v=" + AppConfig.getVersionName(context) + "&s=" + User.getInstance().getS()
                + "&siCardNo=" + cardNo;
    }
}
