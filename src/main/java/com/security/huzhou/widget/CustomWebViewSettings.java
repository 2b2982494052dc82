/*
 * Applies one shared set of WebView options and wipes the app's WebView storage. webViewSettings
 * changes only the given view's settings. clearWebViewCache is static: it drops the WebView
 * databases and web storage, then deletes the cache directories through a recursive helper.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.io.File;

/**
 * WebView的统一设置：开启JS、DOM存储、缓存和缩放；以及清除WebView缓存
 */
public class CustomWebViewSettings {

    private static final String APP_CACHE_DIR = "webviewCache";

    public void webViewSettings(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        // LOAD_DEFAULT follows HTTP cache headers rather than forcing cache or network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        // Together with wide viewport, pages first load zoomed out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from Lollipop, so older versions keep their
            // default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public static void clearWebViewCache(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        WebStorage.getInstance().deleteAllData();
        deleteFile(new File(context.getCacheDir(), APP_CACHE_DIR));
        deleteFile(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    /**
     * Deletes depth-first because File.delete removes only empty directories. A missing path
     * returns at once, and a plain file has null children, so it is deleted directly. A failed
     * delete is ignored.
     */
    private static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
