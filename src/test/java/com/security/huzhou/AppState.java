package com.security.huzhou;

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
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppContext.isLoad = false;
    }
}
