/*
 * Runs the splash screen with and without a saved session and checks which screen it opens and
 * whether isLoad is set. afterSplash advances the main looper past the delay, confirms the splash
 * closed itself and returns the intent it started. Each test begins from restarted app state, so a
 * session saved by one test does not leak into the next.
 */
package com.security.huzhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.security.huzhou.AppState;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * App start: the splash screen waits 2 s, then opens the guide without a stored session, or the
 * main screen's first tab with one (read back from UserInfo.dat after a restart).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each starts signed out unless it saves a session itself.
        AppState.restart();
    }

    private Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2100 ms is just past the 2 s delay; advancing less would leave the delayed start unrun
        // and getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSessionOpensGuide() {
        Intent next = afterSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!AppContext.isLoad);
    }

    @Test
    public void storedSessionSurvivesRestartAndOpensMainFirstTab() {
        User.getInstance().setS("token-1");
        User.getInstance().setMobile("13800000001");
        User.getInstance().saveUserInfo();
        // Restarting after the save means the session and mobile checked below come from the
        // stored file, not from the fields just set.
        AppState.restart();

        assertEquals("token-1", User.getInstance().getS());
        assertEquals("13800000001", User.getInstance().getMobile());
        Intent next = afterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default keeps a missing extra from passing as tab 0.
        assertEquals(0, next.getIntExtra("value", -1));
        assertTrue(AppContext.isLoad);
    }
}
