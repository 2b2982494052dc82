/*
 * Stores and reads strings in one fixed private preferences file, "mySP". Writes use commit, which
 * finishes before returning, and a missing key reads back as an empty string rather than null.
 */
package com.security.huzhou.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedpreferencesUtil {
    private static final String MYSP = "mySP";
    public static String IGNOREUPDATE = "ignoreUpdate";

    /**
     * SharedPreferences保存数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putStringSP(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(MYSP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringSP(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(MYSP, Context.MODE_PRIVATE);
        String value = sp.getString(key, "");
        return value;
    }
}
