/*
 * Keeps the app's small key-value settings in a Java Properties file named config, inside the
 * app-private directory from Context.getDir, and also looks up the version and channel. A single
 * lazily created instance holds the Context. Every read goes to disk through get(). Every write
 * loads the file, changes the Properties in memory and rewrites the whole file through setProps.
 */
package com.security.huzhou.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {

    private final static String APP_CONFIG = "config";

    /**
     * Set once when the class loads, from the external storage root. It ends in a separator, so a
     * file name can be appended directly: <storage>/SecurityHZ/security_img/name.jpg.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "SecurityHZ" + File.separator + "security_img"
            + File.separator;
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "SecurityHZ" + File.separator + "download"
            + File.separator;
    public static final String KEY_FRITST_START = "KEY_FRIST_START";
    private static AppConfig appConfig;

    private Context mContext;

    /**
     * Only the first call stores its Context; later calls return the same instance and ignore
     * their argument.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }

    public static SharedPreferences getSharedPreferences(Context paramContext) {
        return PreferenceManager.getDefaultSharedPreferences(paramContext);
    }

    /**
     * Returns null when the key is absent. The null check never fires, because get() always
     * returns a Properties object.
     */
    public String get(String key) {
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }

    /**
     * Any failure, including a missing file before the first write, leaves props empty. If the
     * stream was never opened, close() in finally fails on null and that exception is swallowed
     * too.
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            // 读取config目录中的config文件
            File dirConf = mContext.getDir("config", Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator
                    + APP_CONFIG);
            props.load(fis);
        } catch (Exception e) {

        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Truncates the file and writes every key in p, so callers must pass the full merged set and
     * not only the changes.
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            // 把config建立到config目录中
            File dirConf = mContext.getDir("config", Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);

            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Merges the two sets: incoming keys overwrite stored ones. For example, stored a=1,c=5 plus
     * ps a=2,b=3 gives a=2,b=3,c=5.
     */
    public void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        // Properties throws NullPointerException for a null value before the file is touched.
        props.setProperty(key, value);
        setProps(props);
    }

    public void remove(String... key) {
        Properties props = get();
        for (String k : key)
            props.remove(k);
        setProps(props);
    }

    public static String getVersionName(Context context) {
        PackageManager pckMan = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pckMan.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageManager pckMan = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = pckMan.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getChannelNumber(Context context){
        return AnalyticsConfig.getChannel(context);
    }
}
