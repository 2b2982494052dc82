/*
 * Application subclass that sets up process-wide services once at startup. It records itself as
 * the static instance, sets APP_PATH to the files directory and starts JPush. It then builds the
 * shared OkHttp client with a version query parameter, a certificate-based socket factory,
 * 30-second timeouts and Stetho, initialises Bugly and makes sure UserInfo.dat exists.
 * cleanLoginInfo resets the login flag and blanks the stored user fields.
 */
package com.security.huzhou.config;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.security.huzhou.R;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.base.BaseApplication;
import com.security.huzhou.bean.User;
import com.tencent.bugly.Bugly;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class AppContext extends BaseApplication {
    /**
     * 全局变量
     */
    public static boolean isLoad = false;
    public static String FACE = "/sdcard/tmp/HLCheckFinal.jpg";
    public static String APP_PATH;

    private static AppContext instance;
    public int[] viewRedball = {0, 0, 0};
    public int[] viewGreenball = {0, 0, 0};
    public int[] viewBlueball = {0, 0, 0};

    public boolean showPacMan = false;
    public boolean sound1 = true;
    public boolean sound2 = true;
    public boolean sound4 = true;
    public boolean sound7 = true;
    public boolean sound9 = true;
    public boolean sound10 = true;
    public boolean sound13 = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because the socket-factory call below passes instance, and
        // getInstance() returns null until this line runs.
        instance = this;
        /**
         * 极光推送
         */
        JPushInterface.init(this);
        OkHttpClient okHttpClient = null;
        APP_PATH = getApplicationContext().getFilesDir().getAbsolutePath() + "/";
        try {
            // Configured with query parameter v set to this app's version name, read from the
            // package manager.
            BasicParamsInterceptor basicParamsInterceptor = new BasicParamsInterceptor.Builder()
                    .addQueryParam("v", AppConfig.getVersionName(this))
                    .build();

            SSLSocketFactory sslSocketFactory_Certificate = HttpRequest.getSSLSocketFactory_Certificate(instance,
                    "BKS", R.raw.ssl);

            // Connect and read timeouts are both 30000 ms (30 s). Hostname checks delegate to
            // OkHostnameVerifier, and Stetho sits among the network interceptors.
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(basicParamsInterceptor)
                    .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30000L, TimeUnit.MILLISECONDS)
                    .sslSocketFactory(sslSocketFactory_Certificate)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                        }
                    })
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
            // Reached only if every step above succeeds. Any exception in the try block skips this
            // call, and the exception is only printed.
            OkHttpUtils.initClient(okHttpClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 配置bugly 参数说明  appid,是否debug模式
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);

        // Relies on APP_PATH, which is set above. If UserInfo.dat is absent it is created empty,
        // after its parent directories.
        File mFile = new File(APP_PATH, "UserInfo.dat");
        try {
            if (!mFile.exists()) {
                mFile.getParentFile().mkdirs();
                mFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files can be
        // loaded during startup.
        MultiDex.install(this);
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Blanks each user field to an empty string and then calls saveUserInfo. Persisting happens
     * only after all the setters, so the saved state is fully cleared.
     */
    public void cleanLoginInfo() {
        isLoad = false;
        User.getInstance().setSiCardNo("");
        User.getInstance().setS("");
        User.getInstance().setPas("");
        User.getInstance().setName("");
        User.getInstance().setMainName("");
        User.getInstance().setCardNo("");
        User.getInstance().saveUserInfo();
    }
}
