/*
 * Adds or swaps fragments through a FragmentManager transaction that is committed straight away.
 */
package com.security.huzhou.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * Fragment 添加与替换
 */
public class FragmentUtils {

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).commit();
    }

    /**
     * 在from所在的容器中用to替换from
     */
    public static void replaceFragment(Fragment from, Fragment to, boolean addToBackStack) {
        FragmentTransaction transaction = from.getFragmentManager().beginTransaction();
        // from.getId() is the container id from was added with, so to takes its place there; with
        // addToBackStack, the back key brings from back.
        transaction.replace(from.getId(), to);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
