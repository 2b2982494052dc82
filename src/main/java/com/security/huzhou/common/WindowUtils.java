/*
 * Sets fullscreen through a mask that touches only that flag, then adds keep-screen-on, leaving
 * other window flags unchanged.
 */
package com.security.huzhou.common;

import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口设置
 */
public class WindowUtils {

    /**
     * 全屏并保持屏幕常亮
     */
    public static void setupWindow(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
