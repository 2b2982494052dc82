/*
 * Wraps one named, private SharedPreferences file, opened through the application context, behind
 * typed put and get methods. A single Editor made in the constructor is reused, and every put,
 * remove and clear applies its change at once. The one-argument getters fall back to null for
 * strings, -1 for int, long and float, and false for boolean.
 */
package com.security.huzhou.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.security.huzhou.config.AppContext;

import java.util.Map;

public class SPUtils {

    private SharedPreferences sp;//声明一个SharedPreferences变量
    /**
     * The same Editor serves every write; each write calls apply right away, so no change waits
     * for a later call.
     */
    private SharedPreferences.Editor editor;//声明一个SharedPreferences变量的编辑器

    /**
     * 构造器
     * 设置保存sp文件的名称
     *
     * @param SPName 保存sp文件的名称
     */
    public SPUtils(String SPName) {
        sp = AppContext.context().getSharedPreferences(SPName, Context.MODE_PRIVATE);
        editor = sp.edit();// 获取Editor的值
        editor.apply();
    }

    /**
     * 保存数据
     *
     * @param key keys
     * @param str value
     */
    public void put(String key, String str) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after sees the new value.
        editor.putString(key, str).apply();//保存数据
    }

    /**
     * 得到保存数据的方法，默认为空
     *
     * @param key  keys
     * @return
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * 保存数据
     *
     * @param key keys
     * @param pararm value
     */
    public void put(String key, int pararm) {
        editor.putInt(key, pararm).apply();
    }

    /**
     * 得到保存数据的方法，默认为-1
     *
     * @param key  keys
     * @return
     */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void put(String key, long pararm) {
        editor.putLong(key, pararm).apply();
    }

    public long getLong(String key) {
        // The int literal -1 widens to -1L, so a missing key returns -1.
        return getLong(key, -1);
    }

    public long getLong(String key, long deflaultlong) {
        return sp.getLong(key, deflaultlong);
    }

    public void put(String key, float pararm) {
        editor.putFloat(key, pararm).apply();
    }

    public float getFloat(String key) {
        return getFloat(key, -1);
    }

    public float getFloat(String key, float defaultfloat) {
        return sp.getFloat(key, defaultfloat);
    }

    public void put(String key, boolean pararm) {
        editor.putBoolean(key, pararm).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultbool) {
        return sp.getBoolean(key, defaultbool);
    }

    /**
     * The returned map holds every key in this file; the SharedPreferences contract forbids
     * changing it.
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void remove(String key) {
        editor.remove(key).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void clear() {
        // This removes every key in this file only; other preference files are untouched.
        editor.clear().apply();
    }
}
