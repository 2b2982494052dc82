/*
 * Shows the insurance information page and lets the page open two native pickers and hide the
 * keyboard. createData picks the card number by the "i" extra and builds the address. createView
 * sets up a city picker and a province picker, each reporting back through setCtiyName. Page calls
 * arrive through JstoJava and are posted to the handler, which shows a picker. The chosen value is
 * then pushed into the page through a window function chosen by the picker type.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.security.huzhou.common.CityPicker;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.util.JavaScriptUtils;

/**
 * 参保信息
 */
public class InsuranceInfoWebActivity extends WebCountActivity implements CityPicker.CityCallback {
    private String url;
    private Context context;
    private String siCardNo;
    /**
     * Value of the "i" extra, defaulting to 0, which selects where initUrl takes the card number
     * from.
     */
    private int index;
    private CityPicker cityShowHelper;
    private CityPicker provinceShowHelper;
    public static String status = "0";
    public static String urls;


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
        setTittle("参保信息");
        // Built after super.createView because each picker is given webCountWebView. The city
        // picker reads city.json and the province picker reads province.json.
        cityShowHelper = new CityPicker(context, "city.json", webCountWebView);
        cityShowHelper.setCallback(this);
        provinceShowHelper = new CityPicker(context, "province.json", webCountWebView);
        provinceShowHelper.setCallback(this);
    }

    @Override
    public void loadUrl(WebView webCountWebView) {
        webCountWebView.reload();
        // reload acts on whatever is currently shown; the built address then replaces it.
        webCountWebView.loadUrl(url);
    }

    @Override
    public void addJavascriptInterface(WebView webCountWebView, String jsName) {
        webCountWebView.addJavascriptInterface(new JstoJava(context), jsName);
    }

    /** js调用java的方法
     *
     */
    class JstoJava extends JavaScriptUtils {

        public JstoJava(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void selectRoadWay() {
            // Message 1 shows the city picker in mode 1 and message 2 shows the province picker in
            // mode 2. Both go through the handler because bridge calls don't arrive on the main
            // thread.
            InsuranceInfoWebActivity.this.handler.obtainMessage(1).sendToTarget();
        }

        @JavascriptInterface
        public void selectProvinceCity() {
            InsuranceInfoWebActivity.this.handler.obtainMessage(2).sendToTarget();
        }

        @JavascriptInterface
        public void hideSoftInput() {
            hideSoftKeyBoard();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    cityShowHelper.showPicker(1);
                    break;
                case 2:
                    provinceShowHelper.showPicker(2);
                    break;
            }
        }
    };

    /**
     * 隐藏输入法
     */
    private void hideSoftKeyBoard() {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard closes whichever field in the window
        // holds focus; flag 0 adds no extra conditions.
        manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    /** 初始化url
     *
     */
    public void initUrl(String siCardNo, int index) {
        // Index 0 uses the user's siCardNo, 1 the user's card number, and 2 keeps the passed-in
        // extra. Any other index sends null, which concatenates as the text "null". Example: i = 1
        // puts User's card number after "&siCardNo=".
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
        url = HttpUrlAddress.HTML_INSURANCE_URL + "?s=" + User.getInstance().getS()
                + "&siCardNo=" + siCardNo + "&v=" + AppConfig.getVersionName(context);
    }


    @Override
    public void setCtiyName(final String name, int type) {
        // Type 2 results go to window.receivAppeway and all others to window.receivAppeCity. The
        // name is inserted unquoted, so it must already be script text. evaluateJavascript is used
        // from KitKat on, and older releases load a javascript: URL.
        if (type == 2) {
            webCountWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webCountWebView.evaluateJavascript("window.receivAppeway(" + name + ")", null);
                    } else {
                        webCountWebView.loadUrl("javascript:window.receivAppeway(" + name + ")");
                    }
                }
            });
        } else {
            webCountWebView.post(new Runnable() {

                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webCountWebView.evaluateJavascript("window.receivAppeCity(" + name + ")", null);
                    } else {
                        webCountWebView.loadUrl("javascript:window.receivAppeCity(" + name + ")");
                    }
                }

            });
        }
    }


}
