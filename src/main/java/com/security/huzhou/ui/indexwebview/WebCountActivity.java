/*
 * Shows a web page in a WebView, with a title bar, an error/no-network layout and a JavaScript
 * bridge. createData reads the title, url, push and msg extras, and createView sets the title and
 * back button and then builds the WebView. Subclasses change the bridge or the page by overriding
 * createData, addJavascriptInterface or loadUrl. The back button and the hardware back key follow
 * the same rules, driven by the static JavaScriptUtils.status and url. The inner client shows a
 * progress dialog per page, swaps in the error layout when a load fails, and leaves a blank page
 * reached by going back.
 */
package com.security.huzhou.ui.indexwebview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CustomWebViewSettings;

public class WebCountActivity extends BaseActivity {

    private String url;
    private String title;
    private Context context;

    @Nullable
    @Bind(R.id.web_count_webView)
    WebView webCountWebView;

    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    /**
     * 是否是push跳转
     */
    private boolean push = false;

    /**
     * Read from the "msg" extra and only consulted when onPageFinished picks a title.
     */
    private boolean msg = false;
    /**
     * Set by any back press, from the button or a key; once true, onPageFinished steps away from
     * about:blank automatically, and nothing shown here resets it.
     */
    public boolean back = false;

    @Override
    protected int getLayoutId() {
        // Keeps this activity as the context handed to PageLogic, the web settings, the bridge and
        // the cache cleanup.
        context = this;
        return R.layout.activity_web_count;
    }

    @Override
    public void createData() {
        // Missing extras leave title and url null and push/msg false; url is passed to loadUrl as
        // it is.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        push = getIntent().getBooleanExtra("push", false);
        msg = getIntent().getBooleanExtra("msg", false);
    }

    @Override
    public void createView() {
        setTittle(title);
        setBack();
        initWebView();
    }

    @Nullable
    @OnClick(R.id.rl_click_back)
    public void onClick(View view) {
        if (view.getId() == R.id.rl_click_back) {
            back = true;
            // A tap does nothing until the view has a URL, so it is ignored before the first load
            // begins.
            if (webCountWebView != null && webCountWebView.getUrl() != null) {
                // Pages opened from a push go to the main screen on tab 0 instead of using web
                // history.
                if (push) {
                    //push跳转
                    PageLogic.main(context, 0);
                } else {
                    // Any URL containing "error" closes the screen rather than navigating back.
                    if (webCountWebView.getUrl().contains("error")) finish();
                    else if (webCountWebView.canGoBack()) {
                        // Status "1" leaves for the main screen on MainActivity.selectedTab and
                        // resets the status to "0". Status "4" loads the URL the page stored in
                        // JavaScriptUtils.url and keeps the status. Any other status is a plain
                        // history step.
                        if (TextUtils.equals(JavaScriptUtils.status, "1")) {
                            PageLogic.main(context, MainActivity.selectedTab);
                            JavaScriptUtils.status = "0";
                        } else if (TextUtils.equals(JavaScriptUtils.status, "4")) {
                            String url = JavaScriptUtils.url;
                            if (url != null) {
                                webCountWebView.loadUrl(url);
                            }
                        } else
                            webCountWebView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public boolean netIsConnect() {
        if (super.netIsConnect()) {
            // When online, the error layout is hidden; when offline, the network-error layout is
            // shown with a retry tap.
            errorLayout.setType(EmptyLayout.TYPE_HIDDEN);
        } else {
            //显示无网络状态
            setNetError();
        }
        return false;
    }

    private void setNetError() {
        if (errorLayout != null) {
            errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
            // On retry, the tap rechecks the network status. If a connection is up, it moves two
            // history entries back and reloads whatever URL the view is then on.
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refNetStatus();
                    if (webCountWebView != null && Utils.isConnectInternet()) {
                        webCountWebView.goBackOrForward(-2);
                        webCountWebView.loadUrl(webCountWebView.getUrl());
                    }
                }
            });
        }
    }

    private void initWebView() {
        //设置Web视图
        new CustomWebViewSettings().webViewSettings(context, webCountWebView);
        //添加js交互接口类，并起别名 ykfAndroid
        addJavascriptInterface(webCountWebView, "ykfAndroid");
        //Web视图
        webCountWebView.setWebViewClient(new SocCardWebViewClient());
        // The client and bridge are installed before this first load, so the first page is already
        // intercepted and can reach the bridge.
        loadUrl(webCountWebView);
    }

    /**
     * 添加js交互接口类，并起别名 alias
     */
    public void addJavascriptInterface(WebView webView, String alias) {
        // Registers a new bridge that shares this activity's progress dialog; subclasses override
        // this to put a different bridge under the same alias.
        webView.addJavascriptInterface(new JavaScriptUtils(context, getProgressDialog()), alias);
    }

    public void loadUrl(WebView webView) {
        // Loads the url extra; subclasses override this to load another address.
        webView.loadUrl(url);
    }

    /**
     * Keeps all navigation inside this WebView except dial links, and ties the progress dialog,
     * error layout and title to the page lifecycle.
     */
    private class SocCardWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("tel://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                // Every other URL is loaded in the same view and true is returned, so links never
                // leave this WebView.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such a page is never shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the dialog, and onPageFinished hides it again.
            startProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On newer platforms this overload fires for any failed resource request; it shows the
            // network-error layout and clears the title.
            super.onReceivedError(view, request, error);
            setNetError();
            setTittle("");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Blanks the page body by script, so the WebView's own error page does not stay
            // visible behind the error layout.
            view.loadUrl("javascript:document.body.innerHTML=\"  \"");
            setNetError();
            setTittle("");
        }

        //页面加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopProgressDialog();
            //显示Web请求title
            if (msg && TextUtils.isEmpty(title)) {
                setTittle(view.getTitle());
            } else if (TextUtils.isEmpty(title)) {
                setTittle(view.getTitle());
            } else if (!TextUtils.isEmpty(title)) {
                setTittle(title);
            }
            // A blank page reached after a back press is skipped by going back once more, or by
            // closing the screen if there is no history.
            if(TextUtils.equals(url,"about:blank") && back) {
                if (webCountWebView != null && webCountWebView.canGoBack()) {
                    webCountWebView.goBack();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The flag is set for every key, not only BACK.
        back = true;
        if (webCountWebView != null) {
            // A push page with BACK goes to main tab 0 and returns false, reporting the key as not
            // handled.
            if (push && keyCode == KeyEvent.KEYCODE_BACK) {
                //push跳转
                PageLogic.main(context, 0);
                return false;
            } else {
                // Any key closes the screen while an error URL is shown, and this is checked
                // before BACK.
                if (webCountWebView != null && webCountWebView.getUrl() != null && webCountWebView.getUrl().contains("error")) {
                    finish();
                    return true;
                }
                // BACK with history uses the same status rules as the back button and consumes the
                // key; BACK with no history falls through to super.
                if (keyCode == KeyEvent.KEYCODE_BACK && webCountWebView.canGoBack()) {
                    if (TextUtils.equals(JavaScriptUtils.status, "1")) {
                        PageLogic.main(context, MainActivity.selectedTab);
                        JavaScriptUtils.status = "0";
                    } else if (TextUtils.equals(JavaScriptUtils.status, "4")) {
                        String url = JavaScriptUtils.url;
                        if (url != null) {
                            webCountWebView.loadUrl(url);
                        }
                    } else
                        webCountWebView.goBack();
                    return true;
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wipes cache, form data, history, matches and SSL choices before destroying the view, then
     * lets the base class finish and clears the shared WebView cache with the saved context.
     */
    protected void onDestroy() {
        if (webCountWebView != null) {
            //清空缓存
            webCountWebView.clearCache(true);
            //清除表格数据
            webCountWebView.clearFormData();
            //清除访问历史
            webCountWebView.clearHistory();
            //清除查找匹配
            webCountWebView.clearMatches();
            //清除 SSL 偏好设置
            webCountWebView.clearSslPreferences();
            //清除动画
            webCountWebView.clearAnimation();
            //销毁 webView
            webCountWebView.destroy();
        }
        super.onDestroy();
        CustomWebViewSettings.clearWebViewCache(context);
    }

}
