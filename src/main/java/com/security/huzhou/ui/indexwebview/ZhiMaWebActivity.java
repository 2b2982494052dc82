package com.security.huzhou.ui.indexwebview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.User;
import com.security.huzhou.bean.ZhimaAuthInfo;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.insure.InsurePasswordFoundActivity;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.SPUtils;
import com.security.huzhou.util.Utils;

import java.net.URLEncoder;

public class ZhiMaWebActivity extends WebCountActivity {

    private String siCardNo;
    private boolean findPassWord;
    /**
     * Set by getZhimaAuthUrl and also saved under "zhiMa"/"bizNo", so a status query can still
     * find it after this instance has lost the field.
     */
    private String bizNo;
    /**
     * Holds "1" for plain verification and "2" for password recovery; it is set just before the
     * status request.
     */
    private String useFlag;
    private String from;

    @Override
    public void createData() {
        super.createData();
        // Runs after the base extras are read; it may call finish, but siCardNo and findPassWord
        // are still read afterwards.
        isStartApp();
        siCardNo = getIntent().getStringExtra("siCardNo");
        findPassWord = getIntent().getBooleanExtra("findPassWord", false);
    }

    @Override
    public void createView() {
        super.createView();
        setTittle("支付宝实人认证协议");
        webCountWebView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When User.getInstance().getS() is non-empty, AppContext.isLoad is set to true; this
        // method never clears it.
        if (!TextUtils.isEmpty(User.getInstance().getS())) {
            AppContext.isLoad = true;
        }
    }

    private void isStartApp() {
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                from = uri.getQueryParameter("from");
                // A fresh launch from the return link opens the splash screen in a new task and
                // closes this instance without showing the page.
                if (!TextUtils.isEmpty(from) && from.contains("zhima")) {
                    Intent intent = new Intent();
                    intent.setClassName("com.security.huzhou", "com.security.huzhou.ui.SplashActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                from = uri.getQueryParameter("from");
            }
        }
        // If the new intent has no data, from keeps its earlier value, so a previous "zhima" link
        // still starts a query.
        if (!TextUtils.isEmpty(from) && from.contains("zhima")) {
            //支付宝实人认证回调
            queryAuthenStatus();
        }
    }

    /**
     * 添加js交互接口类，并起别名 alias
     */
    public void addJavascriptInterface(WebView webView, String alias) {
        // Replaces the base bridge, so page scripts under the same alias reach JsToJava, which
        // adds getPayApp.
        webView.addJavascriptInterface(new JsToJava(this), alias);
    }

    class JsToJava extends JavaScriptUtils {

        public JsToJava(Context context) {
            super(context);
        }

        /**
         * Called from page script on the WebView's JavaScript thread and only starts the URL
         * request.
         */
        @JavascriptInterface
        public void getPayApp() {
            getZhimaAuthUrl();
        }

    }

    /**
     * 查询最终实人认证状态
     */
    private void queryAuthenStatus() {
        if (findPassWord) {
            setTittle("找回密码");
            useFlag = "2";
        } else {
            setTittle("实人认证");
            useFlag = "1";
        }
        // The bizNo held in memory is preferred and the stored copy is the fallback; with neither,
        // the screen closes without querying.
        if (TextUtils.isEmpty(bizNo)) {
            bizNo = new SPUtils("zhiMa").getString("bizNo");
        }
        if (TextUtils.isEmpty(bizNo)) {
            Logger.e("bizNo为空！");
            finish();
            return;
        }
        // The page stays hidden while the result is pending.
        webCountWebView.setVisibility(View.INVISIBLE);
        startProgressDialog();
        RequestApi.queryAuthenStatus(this, useFlag, siCardNo, bizNo, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                commonFailure();
            }

            @Override
            public void onSuccess(String result) {
                stopProgressDialog();
                ZhimaAuthInfo zhimaAuthInfo = Utils.decodeJSON(result, ZhimaAuthInfo.class);
                // With code 0, the recovery flow closes on a result of "false" and otherwise opens
                // password recovery in a cleared task with the card number, while plain
                // verification always closes. Any other code shows the no-data layout and the
                // server message.
                if (zhimaAuthInfo.getCode() == 0) {
                    String res = zhimaAuthInfo.getData().getResult();
                    if (findPassWord) {
                        if (TextUtils.equals(res, "false")) {
                            finish();
                        } else {
                            Intent intent = new Intent(ZhiMaWebActivity.this, InsurePasswordFoundActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("isZhima", true);
                            intent.putExtra("siCardNo", siCardNo);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
                    AppContext.showToast(zhimaAuthInfo.getMsg());
                }
            }
        });
    }

    /**
     * 获取支付宝实人认证验证链接
     */
    public void getZhimaAuthUrl() {
        startProgressDialog();
        RequestApi.getZhimaAuthUrl(this, siCardNo, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                commonFailure();
            }

            @Override
            public void onSuccess(String result) {
                ZhimaAuthInfo zhimaAuthInfo = Utils.decodeJSON(result, ZhimaAuthInfo.class);
                stopProgressDialog();
                if (zhimaAuthInfo.getCode() == 0) {
                    String url = zhimaAuthInfo.getData().getUrl();
                    // bizNo goes into both the field and preferences before the external app
                    // opens, so the later status query works even if this instance is recreated.
                    bizNo = zhimaAuthInfo.getData().getBizNo();
                    new SPUtils("zhiMa").put("bizNo", bizNo);
                    // An empty URL ends the flow silently after bizNo has been saved.
                    if (!TextUtils.isEmpty(url)) {
                        doVerify(url);
                    }
                } else {
                    AppContext.showToast(zhimaAuthInfo.getMsg());
                }
            }
        });
    }

    /**
     * 调用支付宝实人认证
     */
    private void doVerify(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The verification URL is encoded so that it travels as a single query value. A device
            // with no handler for the scheme gets a toast instead.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppContext.showToast("没有发现支付宝！");
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Hides any dialog still showing once the base teardown has run.
        stopProgressDialog();
    }

}
