/*
 * Test helpers that reset static state through reflection between tests. restart clears User's
 * private static instance and resets AppContext.isLoad. enableClicks sets ButterKnife's static
 * click flag back on. A missing field becomes an IllegalStateException, so the test fails at once
 * rather than running on stale state.
 */
package com.security.huzhou;

import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;

import java.lang.reflect.Field;

/**
 * Test support: forgets what the process holds in memory (the User singleton and the signed-in
 * flag), as a restart of the app does; the saved UserInfo.dat stays.
 */
public final class AppState {

    private AppState() {
    }

    public static void restart() {
        try {
            Field instance = User.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // instance is static, so the receiver argument is ignored, and null clears the field.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Reset together with the singleton so the signed-in flag matches the cleared memory.
        AppContext.isLoad = false;
    }

    /**
     * ButterKnife ignores clicks until a runnable that it posts re-enables them; a test that ended
     * before the looper ran it would leave them off for the tests after it.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A static field, so the receiver is null.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
