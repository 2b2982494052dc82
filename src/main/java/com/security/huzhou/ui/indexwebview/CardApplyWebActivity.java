/*
 * Hosts the card application page in a web view and lets the page call native code to pick a city,
 * open new pages and take photos. createData builds the page address from intent extras, the
 * user's session value and the version name. Page calls arrive through JsToJava and are posted to
 * the handler, which shows the picker or pushes results into the page by calling window functions.
 * A photo request sends a file path, kept in theLarge, to CardApplyCameraActivity; the returned
 * file is compressed, Base64 encoded, wrapped with fileType in JSON and handed to
 * window.getPicData. theLarge and fileType are saved across recreation so a late camera result can
 * still be handled.
 */
package com.security.huzhou.ui.indexwebview;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.security.huzhou.R;
import com.security.huzhou.common.CityPicker;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.CardApplyCameraActivity;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.FileUtils;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ActionSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申办参保卡
 */
public class CardApplyWebActivity extends WebCountActivity implements View.OnClickListener, CityPicker.CityCallback {
    private String url;
    private Context context;
    private String insureType; // 险种类型
    private String siCardNo;
    /**
     * Full path where the camera screen is asked to save the photo; set by startTakePhoto and read
     * back in onActivityResult.
     */
    private String theLarge;
    private CityPicker cityShowHelper;
    /**
     * Photo type sent by the page through getAppPic; forwarded to the camera screen and echoed
     * back in the JSON for the page.
     */
    private String fileType;
    /**
     * Request code for the camera screen; onActivityResult matches on it to start compressing the
     * file at theLarge.
     */
    public static final int REQUESTCODE = 0X06;

    private String rightTitle; // 右手标题
    private String rightGoToUrl; // 右手点击后跳转的地址
    @Nullable
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    public String status = "0";

    @Override
    public void createData() {
        super.createData();
        context = this;
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        insureType = intent.getStringExtra("insureType");
        siCardNo = intent.getStringExtra("siCardNo");
        rightTitle = intent.getStringExtra("rightTitle");
        rightGoToUrl = intent.getStringExtra("rightGoToUrl");
        cityShowHelper = new CityPicker(this, "province_hz.json");
        cityShowHelper.setCallback(this);
        // insureType is appended last only when it is non-empty. Example: url "a", session "x",
        // siCardNo "1" gives "a?s=x&siCardNo=1&v=" followed by the version name.
        if (TextUtils.isEmpty(insureType)) {
            url = url + "?s=" + User.getInstance().getS() + "&siCardNo=" + siCardNo + "&v=" + AppConfig.getVersionName(this);
        } else {
            url = url + "?s=" + User.getInstance().getS() + "&siCardNo=" +siCardNo + "&v=" +
                    AppConfig.getVersionName(this) + "&insureType=" + insureType;
        }
    }

    @Override
    public void createView() {
        super.createView();
        // 设置右手的标题
        tvSubmit.setText(rightTitle);
    }

    @Override
    @Nullable
    @OnClick({R.id.rl_click_back, R.id.tv_submit})
    public void onClick(View view) {
        // The back row closes an address containing "error" outright. Otherwise it uses the page
        // history, unless the shared JavaScriptUtils.status asks for another target.
        switch (view.getId()) {
            case R.id.rl_click_back:
                back = true;
                if (webCountWebView != null && webCountWebView.getUrl() != null) {
                    if (webCountWebView.getUrl().contains("error")) {
                        finish();
                    } else {
                        if (webCountWebView.canGoBack()) {
                            // This status check runs only when the web view has history; with no
                            // history the screen finishes whatever the status is.
                            if (TextUtils.equals(JavaScriptUtils.status, "1")) {
                                // Status "1" returns to the main screen on its selected tab, and
                                // status is reset to "0" so the next back press steps back
                                // normally.
                                PageLogic.main(context, MainActivity.selectedTab);
                                JavaScriptUtils.status = "0";
                            } else if (TextUtils.equals(JavaScriptUtils.status, "4")) {
                                String backUrl = JavaScriptUtils.url;
                                if (backUrl != null) {
                                    webCountWebView.loadUrl(backUrl);
                                }
                            } else {
                                webCountWebView.goBack();
                            }
                        } else {
                            finish();
                        }
                    }
                }
                break;
            case R.id.tv_submit:
                // The right-hand button opens a plain WebCountActivity at rightGoToUrl. It passes
                // the session value and the user's card number from User, not the siCardNo extra
                // this screen received.
                Intent intent = new Intent(this, WebCountActivity.class);
                intent.putExtra("url", rightGoToUrl + "?s=" + User.getInstance().getS() + "&siCardNo=" +
                        User.getInstance().getCardNo());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void addJavascriptInterface(WebView webCountWebView, String jsName) {
        // Registers this screen's own JsToJava subclass under jsName, so the page gets the methods
        // below along with those of JavaScriptUtils.
        webCountWebView.addJavascriptInterface(new JsToJava(this), jsName);
    }

    /** js调用java的方法
     *
     */
    class JsToJava extends JavaScriptUtils {

        public JsToJava(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void allProvinceCity() {
            // Bridge calls do not arrive on the main thread, so the picker is not shown here.
            // Instead message 2 goes to the handler created with the activity.
            CardApplyWebActivity.this.handler.obtainMessage(2).sendToTarget();
        }

        @Override
        @JavascriptInterface
        public void getNewView(String url) {
            // An empty address is ignored; any other opens in a new WebCountActivity instead of
            // replacing this page.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(CardApplyWebActivity.this.context, WebCountActivity.class);
            intent.putExtra("url", url);
            CardApplyWebActivity.this.context.startActivity(intent);

        }

        @JavascriptInterface
        public void getAppPic(String type) {
            // An empty type keeps the previous fileType, so a call without a type reuses the last
            // one.
            if (!TextUtils.isEmpty(type)) {
                CardApplyWebActivity.this.fileType = type;
            }
            // 页面经 JavaBridge 线程调用，对话框须在主线程创建
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // Back presses and outside touches are disabled for this sheet; choosing the added
            // camera item starts startTakePhoto.
            new ActionSheetDialog(CardApplyWebActivity.this.context).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startTakePhoto();
                        }
                    }).show();
                }
            });
        }
    }

    @Override
    public void loadUrl(WebView webCountWebView) {
        // The address was fully built in createData, so it is loaded as is.
        webCountWebView.loadUrl(url);
    }

    /** 跳转到申办参保卡界面
     * @param context
     * @param url   申办页url
     * @param siCardNo
     * @param insureType    险种类型
     * @param rightTitle    右手边标题
     * @param rightGoToUrl  右手边跳转URL
     */
    public static void actionStart(Context context, String url, String siCardNo, String insureType, String rightTitle, String rightGoToUrl) {
        // Fills the five extras that createData reads; launching this screen any other way leaves
        // the missing ones null.
        Intent intent = new Intent(context, CardApplyWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("insureType", insureType);
        intent.putExtra("siCardNo", siCardNo);
        intent.putExtra("rightTitle", rightTitle);
        intent.putExtra("rightGoToUrl", rightGoToUrl);
        context.startActivity(intent);
    }

    /**
     * Message 1 carries the photo JSON string for the page; message 2 opens the province and city
     * picker.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    final String json = (String) msg.obj;
                    // The JSON is placed directly into the script text, so window.getPicData
                    // receives an object literal, not a string. evaluateJavascript is used from
                    // KitKat on, and a javascript: URL is loaded on older releases.
                    webCountWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                webCountWebView.evaluateJavascript("window.getPicData(" + json + ")", null);
                            } else {
                                webCountWebView.loadUrl("javascript:window.getPicData(" + json + ")");
                            }
                        }
                    });
                    // Closes the progress dialog opened in the compression onStart callback; it
                    // runs right after posting, not after the page script finishes.
                    stopProgressDialog();
                    break;
                case 2:
                    // The chosen value comes back through setCtiyName, because this screen is the
                    // picker's callback.
                    cityShowHelper.showPicker(2);
                    break;
            }
        }
    };

    @Override
    public void setCtiyName(final String name, int type) {
        // The value is inserted unquoted into window.recAllCity, so it must already be valid
        // script text such as a JSON value. The type argument is ignored here.
        webCountWebView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webCountWebView.evaluateJavascript("window.recAllCity(" + name + ")", null);
                } else {
                    webCountWebView.loadUrl("javascript:window.recAllCity(" + name + ")");
                }
            }

        });
    }

    @SuppressLint("SimpleDateFormat")
    private void startTakePhoto() {
        String path = "";
        // Photos go under HZ/Camera on external storage, and the folder is created on demand. When
        // storage isn't mounted the path stays empty, so the user is told the photo can't be
        // saved.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HZ/Camera/";
            File file = new File(path);
            if (!file.exists()) file.mkdirs();
        }
        if (Utils.isEmpty(path)) {
            AppContext.showToast("无法保存照片，请检查SD卡是否挂载");
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The pattern yields a 14-digit stamp, so names read "HZSB_" plus 14 digits plus ".jpg".
        // Two requests in the same second reuse the same name.
        String fileName = "HZSB_" + dateFormat.format(new Date()) + ".jpg";
        Logger.d("压缩前==========fileSize" + new File(path, fileName).length());
        theLarge = path + fileName;
        Intent intent = new Intent(this, CardApplyCameraActivity.class);
        intent.putExtra("IMG_PATH", theLarge);
        intent.putExtra("type", fileType);
        // The result returns to onActivityResult with REQUESTCODE; theLarge must survive until
        // then, which is why onSaveInstanceState keeps it.
        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * The photo screen may outlive this one: the photo's path and type are kept so the result can
     * still be read when this screen is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("theLarge", theLarge);
        outState.putString("fileType", fileType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Both values come back as null if the bundle never held them.
        theLarge = savedInstanceState.getString("theLarge");
        fileType = savedInstanceState.getString("fileType");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped, so no progress dialog opens and the page gets no
        // callback.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 0:
                // Request code 0 only shows a toast containing the returned data's address.
                AppContext.showToast("无" + data.getData());
                break;
            case REQUESTCODE:
                // Luban compresses with THIRD_GEAR and a maximum size of 500. onStart opens the
                // progress dialog and onError closes it. On success the dialog stays until handler
                // message 1 closes it after the data is posted to the page.
                File file = new File(theLarge);
                // 压缩拍摄的照片，完成后转成Base64交给页面
                Luban.compress(context, file)
                        .putGear(Luban.THIRD_GEAR)
                        .setMaxSize(500)
                        .launch(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Logger.d("==========onStart========");
                                startProgressDialog();
                            }

                            @Override
                            public void onSuccess(File file) {
                                Base64Files(file.getPath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                stopProgressDialog();
                            }
                        });
                break;
        }
    }

    public void Base64Files(String path) {
        // Compresses once more in place, with the same path as source and target, and then
        // encodes. The result is packaged as {"base": encoded text, "type": fileType}.
        File file = FileUtils.compressFile(path, path);
        String base = Utils.fileToBase64(file);
        JSONObject object = new JSONObject();
        try {
            object.put("base", base);
            object.put("type", fileType);
            // Sends through the handler so the web view is touched only on the main thread,
            // whatever thread the compression callback used.
            handler.obtainMessage(1, object.toString()).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取Uri
     */
    public static Uri getUri(Context context, Intent data) {
        Uri originalUri = data.getData();
        String scheme = originalUri.getScheme();
        String type = data.getType();
        Uri newUri;
        if (!scheme.equals("file") || !type.contains("image/")) {
            return originalUri;
        }
        String filePath = originalUri.getEncodedPath();
        if (filePath == null) return originalUri;
        filePath = Uri.decode(filePath);
        ContentResolver cr = context.getContentResolver();
        StringBuffer buff = new StringBuffer();
        buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                .append("?").append(")");
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                buff.toString(), new String[]{filePath}, null);
        int index = 0;
        // When several rows match, the last row's _ID wins; an _ID of 0 is treated as no match.
        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
            index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            index = cur.getInt(index);
        }
        if (index != 0) {
            newUri = Uri.parse("content://media/external/images/media/" + index);
            if (newUri != null) {
                Log.i("urishi", newUri.toString());
                return newUri;
            }
        }
        return originalUri;
    }

    /**
     * Reads the DATA column of the first row the resolver returns for the Uri. When the query
     * gives no cursor, the Uri's own path is used; an empty cursor gives null.
     */
    public static String getFilePathByFileUri(Context context, Uri fileUri) {
        String fileRealPath = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(fileUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fileRealPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        } else {
            fileRealPath = fileUri.getPath();
        }
        return fileRealPath;
    }
}
