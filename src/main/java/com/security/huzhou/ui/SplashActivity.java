/*
 * Shows the full-screen welcome page and requests a single low-power location fix on every resume.
 * After a two-second delay it opens the main page if a stored session value exists, or the guide
 * otherwise, and while that delay runs it copies two raw resources to files under /sdcard/tmp. A
 * location result travels from the AMap listener into locationHandler, which saves the coordinates
 * into User and stops the client. The permission, device and whitelist checks lead to the same
 * copy-and-navigate step, and their error dialogs end the process.
 */
package com.security.huzhou.ui;

import com.security.huzhou.config.HttpUrlAddress;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.CheckWhiteInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.Constant;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 欢迎页面
 */
public class SplashActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Tag for the phone-state permission request; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private final int requestCode = 1323;
    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    /**
     * Overrides dispatchMessage, so every message posted here is handled as a location result
     * whatever its what value.
     */
    Handler locationHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // A message with no obj casts to null and is skipped.
            AMapLocation loc = (AMapLocation) msg.obj;

            if (loc != null) {
                // A failed fix carries no position, so the one saved before stays.
                if (loc.getErrorCode() == 0) {
                    User user = User.getInstance();
                    // Coordinates are stored as strings by concatenation, for example 30.87
                    // becomes "30.87".
                    user.setLatitude(loc.getLatitude() + "");
                    user.setLongitude(loc.getLongitude() + "");
                    user.saveUserInfo();
                }
                // The client is stopped after any delivered result, successful or not.
                if (null != locationClient) {
                    locationClient.stopLocation();
                }
            }
        }
    };

    /**
     * 进入闪屏页面时开始单次定位
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A new client is built on every resume, so returning to this page starts another single
        // fix.
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // Once mode delivers one result and then stops requesting updates.
        locationOption.setOnceLocation(true);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a late location result from being handled after the
        // client is destroyed.
        locationHandler.removeCallbacksAndMessages(null);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // Hides the status bar for the splash layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        // Both branches take the same path into copyAssetsAndNavigate.
        if (HttpUrlAddress.URL.equals(HttpUrlAddress.URL)) {
            copyAssetsAndNavigate();
        } else {
            copyAssetsAndNavigate();
        }
    }

    /**
     * On Android 6.0 and later, READ_PHONE_STATE must be granted at run time before the device id
     * can be read. Older versions hold it from install and go straight to checkDevice.
     */
    private void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
            } else {
                checkDevice();
            }
        } else {
            checkDevice();
        }
    }

    private void checkDevice() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceid = tm.getDeviceId();
        // A fixed list of device ids goes straight on without asking the server.
        if (deviceid.equals("867177034680932")
                || deviceid.equals("864895023595869")
                || deviceid.equals("865624020789187")
                || deviceid.equals("7YRBBDB830200849")
                || deviceid.equals("862636031794611")
                || deviceid.equals("862636031794603")
                ) {
            copyAssetsAndNavigate();
        } else {
            // Any other device is checked against the server whitelist with the type value "1",
            // the app version name and the device id.
            RequestApi.checkWhiteList("1", AppConfig.getVersionName(this), deviceid, this,
                    new RequestCallback() {
                        @Override
                        public void onFailure(String message) {
                            // The dialog text tells a server problem apart from a lost connection,
                            // but both end the app.
                            if (netIsConnect()) {
                                showMessageDialog("服务暂不可用，请稍后重试", "确定");
                            } else {
                                showMessageDialog("当前网络不可用，请检查网络设置", "确定");
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            CheckWhiteInfo checkWhiteInfo = Utils.decodeJSON(result, CheckWhiteInfo.class);
                            // The reply's data is stored as the running environment before success
                            // is checked, so it is set even when the device is refused.
                            Constant.RUNNING_ENVIRONMENT = checkWhiteInfo.getData();
                            if (checkWhiteInfo.isSuccess()) {
                                copyAssetsAndNavigate();
                            } else {
                                showMessageDialog("抱歉，您的设备暂不允许安装，如需安装请先将设备加入白名单！", "关闭");
                            }
                        }
                    });
        }
    }

    private void copyAssetsAndNavigate() {
        // A non-empty stored s value marks the user as already logged in. isLoad is never cleared
        // here, so a flag already set elsewhere also holds.
        if (!TextUtils.isEmpty(User.getInstance().getS())) {
            AppContext.isLoad = true;
        }
        // Navigation is scheduled first, so it still happens two seconds later even if the copy
        // below fails part way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppContext.isLoad) {
                    PageLogic.main(SplashActivity.this, 0);
                } else {
                    PageLogic.guide(SplashActivity.this);
                }
                //关闭欢迎界面
                finish();
            }
        }, 2000);
        try {
            // The two arrays pair by index: raw hl01 is written as hl01.data and hl02 as
            // hl02.data.
            int[] rawId = new int[]{R.raw.hl01, R.raw.hl02};
            String[] fileId = new String[]{"hl01.data", "hl02.data"};
            for (int i = 0; i < rawId.length; i++) {
                InputStream is = getResources().openRawResource(rawId[i]);
                File dirs = new File("/sdcard/tmp/");
                if (!dirs.exists()) {
                    // mkdir creates only the last directory, so this relies on /sdcard already
                    // existing.
                    dirs.mkdir();
                }
                File file = new File("/sdcard/tmp/", fileId[i]);
                FileOutputStream fos = new FileOutputStream(file);

                // Copies in 4 KB chunks. read returns -1 at the end of the resource, and the last
                // chunk may be shorter, so only len bytes are written each time.
                byte[] buf = new byte[1024 * 4];
                int len = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                is.close();
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            // An IOException stops the remaining copies, but the navigation posted above still
            // runs.
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Hands the result to locationHandler on the main thread's queue, where the save to
            // User happens.
            Message msg = locationHandler.obtainMessage();
            msg.obj = amapLocation;
            msg.what = 0;
            locationHandler.sendMessage(msg);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode) {
            // A grant leads to the device check; a denial closes the splash page without
            // navigating.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkDevice();
            } else {
                finish();
            }
        }
    }
    private void showMessageDialog(String message, String okBtnText) {
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(okBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every choice in this dialog exits the process, and the dialog cannot be
                // dismissed by back or by touching outside.
                System.exit(0);
            }
        });
        BaseDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
