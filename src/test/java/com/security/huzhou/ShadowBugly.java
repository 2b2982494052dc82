/*
 * Turns the crash-report library's static init into a no-op, so the app's start under Robolectric
 * goes on without it; it takes effect through the shadow list in robolectric.properties.
 */
package com.security.huzhou;

import android.content.Context;

import com.tencent.bugly.Bugly;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test support: the crash-report service is a host that the tests don't reach. Bugly's own start
 * ends the test JVM under Robolectric, so its init does nothing here (robolectric.properties).
 */
@Implements(Bugly.class)
public class ShadowBugly {

    @Implementation
    public static void init(Context context, String appId, boolean debug) {
    }
}
