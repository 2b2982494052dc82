/*
 * Keeps process-wide statics that are filled in once in onCreate: the application context, its
 * resources, and an SPUtils built on the APP_DATA name. The static accessors return null if they
 * are called before onCreate has run.
 */
package com.security.huzhou.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.widget.Toast;

import com.security.huzhou.util.SPUtils;

public class BaseApplication extends Application {

    /** SharedPreferences 文件名 **/
    private static String APP_DATA = "readme.pref";

    private static boolean isGingerbread;

    static Context _context;
    static Resources _resource;
    private static SPUtils spUtils;

    static {
        // isGingerbread is true on API 9 and above and stays false below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            isGingerbread = true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static accessor below reads these fields, so they are valid only after this
        // assignment.
        _context = this.getApplicationContext();
        _resource = _context.getResources();
        spUtils = new SPUtils(APP_DATA);
    }

    public synchronized static BaseApplication context() {
        return (BaseApplication) _context;
    }

    public static SPUtils spUtils() {
        return spUtils;
    }

    public static Resources resources() {
        return _resource;
    }

    private static String lastToast = "";
    private static long lastToastTime = 0L;

    public static void showToast(String msg) {
        // Uses the application context, so it works without an activity. Each call shows a new
        // toast; repeated messages are not filtered.
        Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
    }

}
