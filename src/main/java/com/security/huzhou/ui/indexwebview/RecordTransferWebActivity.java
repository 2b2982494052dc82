/*
 * Hosts the in-province transfer filing web page and lets its script ask the app for a photo to
 * upload. The page calls showSelePic with a picture type and card number, and the user picks from
 * the gallery or the camera. onActivityResult resolves a file path, uploadFiles compresses and
 * posts it, and the server's reply goes back to the page through the handler as window.getAppData.
 * When the web view has history, webStatus, set by the page through backRoot, decides what back
 * does: "2" calls window.cancel in the page, "1" returns to the main screen, and anything else
 * steps back in history.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.security.huzhou.R;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.FileUtils;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ActionSheetDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordTransferWebActivity extends WebCountActivity implements View.OnClickListener {
    private Context context;
    private String url;//当前activity加载的url

    /**
     * Picture type and card number from the page; both go into the upload query, and fileType is
     * echoed back to the page in the reply.
     */
    private String fileType;
    private String sNo;
    private Uri origUri;// 原始图片路径
    private Uri cropUri;// 裁剪后图片路径
    /**
     * Absolute path the camera is told to write to; it is read when request 1 returns.
     */
    private String theLarge;
    /**
     * Only "1" and "2" change back handling, and each is reset to "0" once it has acted.
     */
    private String webStatus;//页面返回状态，由JS设置

    @Override
    public void createData() {
        super.createData();
        context = this;
        // Only s and the version name are sent here; the card number used for uploads arrives
        // later from the page.
        url = HttpUrlAddress.HTML_TRANSFER_URL + "?s=" + User.getInstance().getS() + "&v=" + AppConfig.getVersionName(context);
    }

    @Override
    public void createView() {
        super.createView();
        setTittle("省内转院备案");
    }

    @Override
    public void loadUrl(WebView webCountWebView) {
        webCountWebView.loadUrl(url);
    }

    @Override
    public void addJavascriptInterface(WebView webCountWebView, String alias) {
        // The page's script reaches showSelePic, the two title methods and backRoot under the
        // alias the caller passes.
        webCountWebView.addJavascriptInterface(new JsToJava(this),
                alias);
    }

    /**
     * Handles only the back button. An address containing "error" closes the screen at once.
     * Otherwise webStatus picks the action when there is history, and the screen closes when there
     * is none. Nothing happens if the web view or its address is null.
     */
    @Override
    @OnClick(R.id.rl_click_back)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_click_back) {//左上角返回钮点击事件处理
            // Set on every press, before any branch runs, even when the web view is null.
            back = true;
            if (webCountWebView != null && webCountWebView.getUrl() != null) {

                if (webCountWebView.getUrl().contains("error")) {//页面加载出错时直接退出当前activity
                    finish();
                } else if (webCountWebView.canGoBack()) {
                    if (webStatus != null && webStatus.equals("2")) {//当下一级页面点击返回钮调用的方法
                        // Posted to the web view so the script runs there; evaluateJavascript
                        // exists from KitKat, and older versions fall back to a javascript: URL.
                        webCountWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                    webCountWebView.evaluateJavascript("window.cancel()", null);
                                } else {
                                    webCountWebView.loadUrl("javascript:window.cancel()");
                                }
                            }
                        });
                        // Reset at once, so the next press goes back in history unless the page
                        // sets the status again.
                        webStatus = "0";
                    } else {
                        if (webStatus != null && webStatus.equals("1")) {//状态为1时回到主页
                            // Leaves the web flow for the main screen on the tab stored in
                            // MainActivity.selectedTab, without touching web history.
                            PageLogic.main(context, MainActivity.selectedTab);
                            webStatus = "0";
                            return;
                        }
                        webCountWebView.goBack();
                    }

                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Mirrors onClick for keys, but the "error" check applies to any key. Every handled case
     * returns true so the system does not also close the screen. Other keys, and back with no web
     * history, get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Set for every key press, not only back.
        back = true;
        if (webCountWebView != null) {
            if (webCountWebView.getUrl() != null) {

                if (webCountWebView.getUrl().contains("error")) {
                    finish();
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && webCountWebView.canGoBack()) {
                if (webStatus != null && webStatus.equals("2")) {
                    webCountWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                webCountWebView.evaluateJavascript("window.cancel()", null);
                            } else {
                                webCountWebView.loadUrl("javascript:window.cancel()");
                            }
                        }
                    });
                    webStatus = "0";
                    return true;
                } else {
                    if (webStatus != null && webStatus.equals("1")) {
                        PageLogic.main(context, MainActivity.selectedTab);
                        webStatus = "0";
                        return true;
                    }
                    webCountWebView.goBack();
                    return true;
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 拍照
     */
    @SuppressLint("SimpleDateFormat")
    private void startTakePhoto() {
        // Stays empty when external storage is not mounted, which the check below turns into a
        // message and an early return.
        String filePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/HZ/Camera/";
            File path = new File(filePath);
            if (!path.exists()) {
                path.mkdirs();
            }
        }
        if (Utils.isEmpty(filePath)) {
            AppContext.showToast("无法保存照片，请检查SD卡是否挂载");
            return;
        }

        // The name is HZSB_ followed by the fourteen digits of yyyyMMddHHmmss and .jpg, so shots
        // taken within the same second get the same name.
        String filename = "HZSB_"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + ".jpg";
        origUri = Uri.fromFile(new File(filePath, filename));
        // The same location as a plain path, which uploadFiles needs; onSaveInstanceState keeps it
        // across recreation.
        theLarge = filePath + filename;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
        // The camera writes the full image to origUri instead of returning it in the result;
        // request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    private void startImagePick() {
        // Before KitKat a GET_CONTENT chooser is used. From KitKat the MediaStore image collection
        // is picked from directly, still inside a chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
            startActivityForResult(wrapperIntent, 2);//选择相册的返回标志值
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
            startActivityForResult(wrapperIntent, 2);//选择相册的返回标志值
        }

    }

    /**
     * The camera app may outlive this screen: the photo's path and the upload's type and person
     * are kept so the result can still be uploaded when the screen is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("theLarge", theLarge);
        outState.putString("fileType", fileType);
        outState.putString("sNo", sNo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A camera result arriving after recreation then still has its path, type and card number.
        theLarge = savedInstanceState.getString("theLarge");
        fileType = savedInstanceState.getString("fileType");
        sNo = savedInstanceState.getString("sNo");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and photos do nothing and show no message.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {

            case 1:// 拍照成功后，保存图片
                // The photo is read from theLarge, not from data, since the camera wrote to the
                // path given in the request.
                uploadFiles(theLarge);
                break;
            case 2://选择相册
                // The DATA column holds the picked image's file path and is queried straight on
                // the returned URI.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                try {
                    Cursor cursor = context.getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                    String mPhotoPath = null;
                    // With no cursor, getUri and getFilePathByFileUri are tried, ending at the
                    // URI's own path if the resolver still gives nothing.
                    if (cursor == null) {
                        Uri uri = getUri(this, data);
                        mPhotoPath = getFilePathByFileUri(context, uri);
                    } else {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        // Only the first row's path is used.
                        cursor.moveToFirst();
                        mPhotoPath = cursor.getString(columnIndex);
                    }
                    // Any exception in this branch, including one thrown inside uploadFiles before
                    // its request starts, ends in the generic message below.
                    uploadFiles(mPhotoPath);
                } catch (Exception e) {
                    AppContext.showToast("发生异常");


                }
                break;
            case 0:

                // Shows the returned data URI in a toast.
                AppContext.showToast("无" + data.getData());
        }
    }

    /**
     * Uploads a compressed copy of the image, made in the app's cache under the same name, so the
     * user's own picture stays as it was. Every early exit and callback stops the progress dialog.
     * sNo and fileType come from the last showSelePic call.
     */
    public void uploadFiles(String pathString) {
        startProgressDialog("正在上传...");
        // For example, /sdcard/HZ/Camera/HZSB_x.jpg is compressed into HZSB_x.jpg in the cache
        // dir, so two images with the same file name share one cache file.
        File file = FileUtils.compressFile(pathString, new File(getCacheDir(), new File(pathString).getName()).getPath());//压缩图片
        if (!file.exists()) {
            stopProgressDialog();
            Toast.makeText(context, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // The image goes as the multipart field filedata, and s, the card number and the type are
        // query parameters on savePhoto.json.
        OkHttpUtils.post()
                .addFile("filedata", "filedata", file)
                .url(HttpUrlAddress.URL + "/" + "psnl/savePhoto.json?s=" + User.getInstance().getS() + "&siCardNo=" + sNo + "&type=" + fileType)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int i) {
                        stopProgressDialog();
                        AppContext.showToast("图片上传失败" + e.toString());
                    }


                    @Override
                    public void onResponse(String response, int i) {
                        try {

                            // The dialog is stopped before parsing, so a malformed reply still
                            // clears it; a JSONException is only printed.
                            stopProgressDialog();
                            JSONObject object = new JSONObject(response);
                            // Code 0 is success, 2 sends the user to sign in, and any other code
                            // shows the server's msg.
                            if (object.getInt("code") == 0) {
                                Logger.e(response);
                                AppContext.showToast("图片上传成功");
                                JSONObject obj = object.getJSONObject("data");
                                String picData = obj.getString("picture");
                                String filename = obj.getString("fileName");
                                // The reply to the page looks like
                                // {"picId":fileName,"picData":picture,"type":fileType}, built from
                                // the server's data object.
                                final JSONObject data = new JSONObject();
                                data.put("picId", filename);
                                data.put("picData", picData);
                                data.put("type", fileType);

                                // Passed through the handler as a string, which handleMessage puts
                                // unquoted inside window.getAppData(...), so the page receives it
                                // as an object literal.
                                Message msg = hand.obtainMessage();
                                msg.what = 1;
                                msg.obj = data.toString();
                                hand.sendMessage(msg);
                            } else if (object.getInt("code") == 2) {
                                PageLogic.signInOn(context);
                            } else {
                                AppContext.showToast(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    public static Uri getUri(Context mContext, Intent data) {
        Uri uri = data.getData();
        String type = data.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = mContext.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection (DATA=?) so the path is passed as an argument, not written
                // into the SQL text.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA)
                        .append("=").append("?").append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    if (u != null) {
                        Log.i("urishi", u.toString());
                        return u;
                    }
                }
            }
        }
        return uri;
    }

    public static String getFilePathByFileUri(Context context, Uri uri) {
        String mPhotoPath = null;

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mPhotoPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        } else {
            mPhotoPath = uri.getPath();
        }

        return mPhotoPath;
    }

    /**
     * 安卓与JS交互 在这里定义JS需要的方法 必须使用 @JavascriptInterface 注解
     */
    class JsToJava extends JavaScriptUtils {
        public JsToJava(Context context) {
            super(context);
        }

        /**
         * Page script calls this off the UI thread, so the dialog is built through runOnUiThread.
         * An empty picType keeps the previous type and card number, and the next upload reuses
         * them.
         */
        @JavascriptInterface
        public void showSelePic(String picType, String siCardNo) {
            if (!picType.equals("")) {
                fileType = picType;
                sNo = siCardNo;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Back and touches outside are turned off for this dialog, so it waits for one
                    // of the two items.
                    ActionSheetDialog dialog = new ActionSheetDialog(context)
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("相册",
                                    ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startImagePick();
                                        }
                                    })
                            .addSheetItem("拍照",
                                    ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startTakePhoto();
                                        }
                                    });
                    dialog.show();
                }
            });
        }

        /**
         * 显示转院名字
         */
        @JavascriptInterface
        public void setAddTransferTitle() {
            // Title changes go through the handler because this runs off the UI thread.
            Message msg = hand.obtainMessage();
            msg.what = 2;
            msg.obj = "医院列表";
            hand.sendMessage(msg);
        }

        /**
         * 显示新增名字
         */
        @JavascriptInterface
        public void reSetAddTransferTitle() {
            Message msg = hand.obtainMessage();
            msg.what = 3;
            msg.obj = "新增备案";
            hand.sendMessage(msg);
        }

        @Override
        @JavascriptInterface
        public void backRoot(String status) {
            if (status == null || status.equals(""))
                return;
            webStatus = status;
        }

    }

    /**
     * Built with the no-argument constructor while the activity is created, so messages are
     * handled on the main thread. Message 1 hands upload replies to the page, and 2 and 3 both set
     * the title from msg.obj.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    final String data = (String) msg.obj;
                    webCountWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                // data is a JSON object string, so the page runs
                                // window.getAppData({"picId":...}).
                                webCountWebView.evaluateJavascript("window.getAppData(" + data + ")", null);
                            } else {
                                webCountWebView.loadUrl("javascript:window.getAppData(" + data + ")");
                            }
                        }
                    });
                    break;
                case 2:
                    setTittle(msg.obj.toString());
                    break;
                case 3:
                    setTittle(msg.obj.toString());
                    break;
            }
        }
    };

}
