/*
 * Tracks open activities in one static stack shared by every caller, and adds, removes and
 * finishes them by object or by exact class. An activity stays listed until removeActivity or
 * finishActivity is called for it.
 */
package com.security.huzhou.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Only drops the reference; the activity itself keeps running.
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skips finish on an activity that is already finishing, so it is not finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes entries from the stack; iterating the
        // stack directly would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Requires an exact class match, so a subclass of cls is not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 获取指定类名的Activity，没有时返回 null
     */
    public static Activity getActivity(Class<?> cls) {
        // Returns the earliest added match, since iteration starts at the bottom of the stack.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}
