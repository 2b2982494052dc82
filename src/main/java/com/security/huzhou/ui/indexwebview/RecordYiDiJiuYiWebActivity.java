/*
 * Hosts a web page for filing a record and bridges it to native features. createData builds the
 * page address, loadUrl opens it, and the JsToJava bridge lets page script change the title,
 * report a state used by back handling, and ask for a picture. A picture request opens a sheet
 * that starts the camera with request code 1 or the gallery with request code 2. onActivityResult
 * resolves a file path and uploadFiles compresses and Base64-encodes the image. The hand handler
 * then passes the JSON to the page's getAppData function. webStatus, type_loaction and theLarge
 * carry state between these steps.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.FileUtils;
import com.security.huzhou.util.ImageUtils;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ActionSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordYiDiJiuYiWebActivity extends WebCountActivity implements View.OnClickListener {
    private Context context;
    /**
     * Built once in createData and loaded as is by loadUrl; the query string carries the value
     * from getS, the app version name and the user's card number.
     */
    private String url;
    //网页所处状态，由backRoot设置 1:返回首页 2:通知网页取消
    private String webStatus;

    //选取照片类型
    private String type_loaction;

    //临时文件
    private Uri cropUri;
    /**
     * Absolute path the camera is told to write to. It is set in startTakePhoto before the capture
     * starts, kept across recreation, and read back in onActivityResult for request code 1.
     */
    private String theLarge;


    @Override
    public void createData() {
        super.createData();
        // The context kept here is the one used later by the bridge dialog, the back handling, the
        // gallery query and the upload toast.
        context = this;

        url = HttpUrlAddress.HTML_TRANSFER_ALLOPATRY_STEP1_URL + "?s="
                + User.getInstance().getS() + "&v=" + AppConfig.getVersionName(context)+"&siCardNo="+User.getInstance().getSiCardNo();
    }

    @Override
    public void createView() {
        super.createView();
        setTittle("省内异地就医备案");
    }

    @Override
    public void loadUrl(WebView webView) {
        webView.loadUrl(url);
    }

    @Override
    public void addJavascriptInterface(WebView webView, String alias) {
        // The bridge is registered under the alias handed in by the caller, so page script reaches
        // appAddPic, backRoot and the title methods through that name.
        webView.addJavascriptInterface(new JsToJava(this), alias);
    }

    @Override
    @Nullable
    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        // Decision order for the back control: a URL containing "error" closes the screen.
        // Otherwise, with history, webStatus "2" asks the page to cancel through window.cancel(),
        // "1" returns to the main screen on MainActivity.selectedTab, and anything else steps back
        // one page. Without history the screen closes.
        if (view.getId() == R.id.rl_click_back) {
            back = true;
            // When the WebView or its current URL is null, the tap does nothing.
            if (webCountWebView != null && webCountWebView.getUrl() != null) {
                if (webCountWebView.getUrl().contains("error")) {
                    finish();
                } else {
                    if (webCountWebView.canGoBack()) {
                        if (webStatus != null && webStatus.equals("2")) {
                            // The script is posted to the WebView so it runs from the WebView's
                            // queue after the current event.
                            webCountWebView.post(new Runnable() {

                                @Override

                                public void run() {
                                    // evaluateJavascript exists from KitKat on; older versions run
                                    // the same call by loading a javascript: URL.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                        // 此 api 仅在 kitkat 以上可使用
                                        webCountWebView.evaluateJavascript("window.cancel()", null);
                                    }else {
                                        webCountWebView.loadUrl("javascript:window.cancel()");
                                    }
                                }
                            });
                            // Resetting to "0" makes the next press fall through to ordinary
                            // history navigation unless the page reports a new state.
                            webStatus = "0";
                        } else if (webStatus != null && webStatus.equals("1")) {
                            PageLogic.main(context, MainActivity.selectedTab);
                            webStatus = "0";
                        } else {
                            webCountWebView.goBack();
                        }
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onClick for key presses and returns true whenever it consumes one. An error page
        // is closed for any key, not only back.
        back = true;
        // With a null WebView, or for keys other than back, or when there is no history, the event
        // goes to the superclass.
        if (webCountWebView != null) {
            if (webCountWebView.getUrl() != null) {
                if (webCountWebView.getUrl().contains("error")) {
                    finish();
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webCountWebView.canGoBack()) {
                    if (webStatus != null && webStatus.equals("2")) {
                        webCountWebView.post(new Runnable() {

                            @Override

                            public void run() {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                    // 此 api 仅在 kitkat 以上可使用
                                    webCountWebView.evaluateJavascript("window.cancel()", null);
                                }else {
                                    webCountWebView.loadUrl("javascript:window.cancel()");
                                }
                            }
                        });
                        webStatus = "0";
                        return true;
                    } else if (webStatus != null && webStatus.equals("1")) {
                        PageLogic.main(context, MainActivity.selectedTab);
                        webStatus = "0";
                        return true;
                    } else {
                        webCountWebView.goBack();
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * javaScript 跟Android 交互
     */
    class JsToJava extends JavaScriptUtils {

        public JsToJava(Context context) {
            super(context);
        }

        /**
         * Page script calls this on a bridge thread, so the title change is sent as message 2
         * through hand instead of touching the view here.
         */
        @JavascriptInterface
        public void setAddTransferTitle() {
            Message message = hand.obtainMessage();
            message.what = 2;
            message.obj = "医院列表";
            hand.sendMessage(message);
        }

        /**
         * Same path as setAddTransferTitle but with message 3; the handler treats 2 and 3 alike
         * and only sets the title from msg.obj.
         */
        @JavascriptInterface
        public void reSetAddTransferTitle() {
            Message message = hand.obtainMessage();
            message.what = 3;
            message.obj = "新增备案";
            hand.sendMessage(message);
        }

        @JavascriptInterface
        public void appAddPic(String type) {
            // An empty type keeps the previous type_loaction, so the returned picture is tagged
            // with the last non-empty slot the page sent.
            if (!type.equals("")) {
                type_loaction = type;
            }
            // The sheet can only be left by choosing. The album choice uses request code 2 and the
            // camera choice uses request code 1. The page calls on a WebView background thread, so
            // the sheet is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                    .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startImagePick();
                        }
                    }).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    startTakePhoto();
                }
            }).show();
                }
            });
        }

        /**
         * 网页告知当前所处的状态，用于返回键的判断
         *
         * @param status 状态值
         */
        @Override
        @JavascriptInterface
        public void backRoot(String status) {
            // A null or empty status leaves the previous state unchanged.
            if (status != null && !status.equals("")) {
                webStatus = status;
                return;
            }
        }
    }

    /**
     * Runs on the thread that created the activity. Message 1 passes a JSON string to the page, 2
     * and 3 set the title, and other codes are ignored.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The JSON text is spliced directly into the script as an object literal, e.g.
                    // window.getAppData({"picData":"…","type":"…"}), so msg.obj must be the JSON
                    // string built in uploadFiles.
                    final String json = (String) msg.obj;
                    webCountWebView.post(new Runnable() {

                        @Override

                        public void run() {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                // 此 api 仅在 kitkat 以上可使用
                                webCountWebView.evaluateJavascript("window.getAppData("+json+")", null);
                            }else {
                                webCountWebView.loadUrl("javascript:window.getAppData("+json+")");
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

    @SuppressLint("SimpleDateFormat")
    private void startTakePhoto() {
        // 设置临时文件路径
        String dir = "";
        // Only a mounted external store gives a directory. Otherwise dir stays empty and the
        // method shows a toast and starts no camera.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 保存到SD卡中
            dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/HZ/Camera/";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        if (Utils.isEmpty(dir)) {
            AppContext.showToast("无法保存照片，请检查SD卡是否挂载");
            return;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // The name is HZSB_ followed by a yyyyMMddHHmmss stamp, so names differ only from one
        // second to the next.
        String filename = "HZSB_" + timeStamp + ".jpg";
        Uri imageUri = Uri.fromFile(new File(dir, filename));
        // theLarge must be set before the camera starts, because the result for request 1 is
        // located by this path alone and the returned intent is not read.
        theLarge = dir + filename;

        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePictureIntent,
                1);
    }

    /**
     * 选择本地相册中的图片
     */
    private void startImagePick() {
        // Before KitKat the generic get-content chooser is used, and from KitKat on a pick from
        // the media store's images. Both return under request code 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            /* 取得相片后返回本画面 */
            startActivityForResult(
                    Intent.createChooser(intent, "选择图片"),
                    2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, "选择图片"),
                    2);
        }
    }

    /**
     * The camera app may outlive this screen: the photo's path and the page's slot are kept so
     * the result can still be read when the screen is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("theLarge", theLarge);
        outState.putString("type_loaction", type_loaction);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Either value comes back null if it was never set before the state was saved.
        theLarge = savedInstanceState.getString("theLarge");
        type_loaction = savedInstanceState.getString("type_loaction");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //取出选中的图片并上传给网页
        if (resultCode != RESULT_OK) {
            return;

        }
        switch (requestCode) {
            case 0:
                AppContext.showToast("无" + data.getData());
                break;
            case 1:// 拍照
                // The camera intent set EXTRA_OUTPUT, so the image is read from theLarge instead
                // of from data.
                uploadFiles(theLarge);
                break;
            case 2:// 从相册里选择的图片
                try {
                    // The picked URI is queried for its DATA column to get a file path. If the
                    // provider returns no cursor, getUri maps a file URI to a media store URI and
                    // getFilePathByFileUri resolves that to a path. Any exception on this path
                    // only shows a toast.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(
                            data.getData(), filePathColumn, null, null, null);
                    String picturePath;
                    if (cursor == null) {
                        Uri uri = getUri(this, data);
                        picturePath = getFilePathByFileUri(context, uri);
                    } else {
                        int columnIndex = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        picturePath = cursor.getString(columnIndex);
                    }
                    uploadFiles(picturePath);
                } catch (Exception e) {
                    AppContext.showToast("发生异常");
                }
                break;
            default:
                break;
        }
    }

    public void uploadFiles(String imagePath) {
        // The compressed copy goes to the app's cache under the same name and is what gets decoded,
        // so the user's own picture stays as it was.
        File newFile = FileUtils.compressFile(imagePath, new File(getCacheDir(), new File(imagePath).getName()).getPath());
        // If the compressed copy does not exist, a toast is shown and nothing is sent to the page.
        if (!newFile.exists()) {
            Toast.makeText(context, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // The decoder rounds inSampleSize down to a power of two, so 3 acts as 2: a 3000x1500
        // image decodes at about 1500x750, which shrinks the Base64 payload.
        Bitmap bitmap = BitmapFactory.decodeFile(newFile.getPath(), getBitmapOption(3));
        String base64 = ImageUtils.Bitmap2StrByBase64(bitmap);
        try {
            // The picture is paired with the slot from appAddPic so the page knows where it
            // belongs. With a null type_loaction, org.json drops the type key.
            JSONObject object = new JSONObject();
            object.put("picData", base64);
            object.put("type", type_loaction);
            // Sent through hand as message 1, which injects it into the page.
            Message message = hand.obtainMessage();
            message.what = 1;
            message.obj = object.toString();
            hand.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Asks for a collection before the large decode; inPurgeable lets older Android versions
        // reclaim the pixel memory.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 将file类型的图片Uri转换为媒体库中的content类型Uri
     */
    public static Uri getUri(Context context, Intent data) {
        Uri uri = data.getData();
        String type = data.getType();
        // Only file-scheme image URIs are translated, and any other URI comes back unchanged. The
        // media store is searched for a row whose DATA equals the decoded path, passed as a bound
        // ? argument.
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur
                        .moveToNext()) {
                    index = cur.getInt(cur
                            .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                if (index != 0) {
                    uri = Uri.parse("content://media/external/images/media/" + index);
                    if (uri != null) {
                        Log.i("urishi", uri.toString());
                        return uri;
                    }
                }
            }
        }
        return uri;
    }

    //将content类型的Uri转换为可用的绝对路径，查询不到时返回Uri自身的路径

    public static String getFilePathByFileUri(Context context, Uri uri) {

        String result = uri.getPath();

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        // The URI's own path is the answer only when the query returns no cursor. Once there is a
        // cursor, the result starts at null and becomes the DATA column of the first row, so an
        // empty cursor yields null.
        if (cursor != null) {

            result = null;

            if (cursor.moveToFirst()) {

                int index = cursor .getColumnIndex(MediaStore.Images.Media.DATA);

                result = cursor.getString(index);

            }

            cursor.close();

        }

        return result;
    }


}
