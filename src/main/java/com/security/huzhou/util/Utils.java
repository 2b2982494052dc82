/*
 * Static helpers used across the app. They decode JSON with one shared Gson, build MD5 hex
 * digests, check network, location and installed packages, get a device id, hide the keyboard, and
 * convert bitmaps and files to base64. They also read assets, start the share and gallery intents,
 * and run the insured-person switch dialog. Most helpers catch their own exceptions and return
 * null, an empty string or a default. Context comes from the caller or from
 * AppContext.getInstance().
 */
package com.security.huzhou.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.security.huzhou.R;
import com.security.huzhou.adapter.InstChangeAdapter;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.InsuListStatus;
import com.security.huzhou.bean.OthersList;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.callback.ResultHandler;
import com.google.gson.Gson;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.widget.CustomProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具方法
 */
public class Utils {

    private static final Gson gson = new Gson();

    /**
     * 将json字符串解析为对象
     */
    public static <T> T decodeJSON(String json, Class<T> cls) {
        // Nothing here catches parse errors, so malformed JSON throws out to the caller.
        return gson.fromJson(json, cls);
    }

    /**
     * 32位小写md5
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff and %02x gives two lowercase hex digits per byte, so the
                // 16-byte digest becomes 32 characters; byte 0x0a gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null str, returns an empty string instead of throwing.
            return "";
        }
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isConnectInternet() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 设备号：取不到IMEI时（无权限）使用 ANDROID_ID
     */
    public static String getIMEI() {
        Context context = AppContext.getInstance();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw without the phone-state permission; both the catch and an
            // empty id fall through to ANDROID_ID.
            String deviceId = tm.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view that is not attached has no window token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        // With no focused view, getCurrentFocus is null and hideSoftKeyboard returns at once.
        hideSoftKeyboard(activity.getCurrentFocus());
    }

    /**
     * 当前时间，用于刷新时间显示
     */
    public static String getTimeNow() {
        // The pattern has month, day, hour and minute but no year or seconds.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 显示base64头像，为空或解析失败时显示默认图
     */
    public static void loadPicBase64(String base64, int defaultRes, ImageView imageView) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(base64)) {
            try {
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                // Invalid base64 throws IllegalArgumentException, which is caught; bytes that are
                // not an image make decodeByteArray return null. Both cases end in defaultRes.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(defaultRes);
        }
    }

    /**
     * 图片转base64，没有图片时返回null
     */
    public static String imgToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 drops any transparency; NO_WRAP keeps the base64 on one line with no
        // line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 文件转base64，读取失败时返回null
     */
    public static String fileToBase64(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Reads in 4 KB chunks until end of stream, so the whole file is held in memory before
            // encoding.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unreadable file gives null; the finally block still closes the stream.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 路径下的图片转base64
     */
    public static String getImage(String path) {
        return fileToBase64(new File(path));
    }

    public static boolean isEmpty(String str) {
        // Unlike TextUtils.isEmpty, text made only of spaces, such as "  ", also counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 从相册选择图片，结果回到requestCode
     */
    public static void startPhoto(int requestCode, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The chosen image comes back in the Activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 是否安装了指定的应用
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            // Only whether the lookup succeeds matters; flag 0 asks for no extra package details.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 已安装应用的版本号，未安装时为0
     */
    public static int getInstalledVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives 0, so any installed versionCode compares as larger.
            return 0;
        }
    }

    /**
     * 定位服务是否开启
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either GPS or network location is on; one provider on is enough.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 打开定位服务设置
     */
    public static void openGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 读取assets中的文件内容
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoded as UTF-8 only after all bytes are read, so a multi-byte character split
            // across chunks stays whole.
            sb.append(out.toString("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // On a missing asset or read error, the IOException is logged and an empty string is
        // returned.
        return sb.toString();
    }

    /**
     * 分享链接：关闭等待框后打开系统分享
     */
    public static void shareFile(String url, Context context, CustomProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // The waiting dialog is closed first, so it does not stay on screen behind the
            // chooser.
            dialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(intent, "分享");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * 切换参保人: lists the account holder and the persons added (my/insured/list.json) in
     * InstChangeAdapter; a choice sets User's name and card number and hands the card number to
     * handler. With auth, persons not yet authenticated are sent to authentication instead.
     */
    public static void switchInsure(final boolean auth, final ResultHandler handler, final Context context) {
        // Passes User's s value and "2" to the request; the reply alone decides whether the dialog
        // is shown.
        RequestApi.requsetInsured(User.getInstance().getS(), "2", new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                OthersList list = decodeJSON(result, OthersList.class);
                // A non-zero code shows the server's message as a toast and shows no dialog.
                if (list.getCode() != 0) {
                    AppContext.showToast(list.getMsg());
                    return;
                }
                List<InsuListStatus> persons = list.getData().getInsuList();
                int count = persons.size();
                // Example: canInsured 2 with 2 persons gives 2 < 3, so a blank InsuListStatus is
                // added as an extra row. count was read first, so the adapter still gets 2, the
                // number of real entries.
                if (count < list.getData().getCanInsured() + 1) {
                    persons.add(new InsuListStatus());
                }
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_inst_change, null);
                AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
                InstChangeAdapter adapter = new InstChangeAdapter(auth, count, list.getData().getCanInsured(),
                        handler, context, persons, R.layout.item_inst_change);
                adapter.setDialog(dialog);
                ((ListView) view.findViewById(R.id.lv_inst)).setAdapter(adapter);
                dialog.show();
            }

            @Override
            public void onFailure(String msg) {
                // Any request failure shows the generic network error text, not the msg it
                // received.
                AppContext.showToast(context.getString(R.string.network_error));
            }
        }, context);
    }
}
