/*
 * Drives the guide screen's three buttons in turn on one activity instance and checks the intent
 * each click starts, along with the extras that tell the next screen where to go. After each click
 * the main looper is idled so posted work runs, and getNextStartedActivity then returns the
 * intents in the order they were started.
 */
package com.security.huzhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.security.huzhou.R;
import com.security.huzhou.ui.signin.SignInActivity;
import com.security.huzhou.ui.signin.SignUpOne;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide's three choices: sign in (back to the Mine tab afterwards), sign up (returning to the
 * main screen), or browse the first tab without signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void buttonsOpenSignInSignUpAndMain() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        guide.findViewById(R.id.btn_login).performClick();
        // Idling runs any click handling that was posted rather than done inline; without it the
        // started intent might not yet be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(guide).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The -1 default makes a missing extra fail this check instead of passing by chance.
        assertEquals(3, signIn.getIntExtra("value", -1));
        assertFalse(signIn.getBooleanExtra("finish", true));

        guide.findViewById(R.id.btn_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signUp = shadowOf(guide).getNextStartedActivity();
        assertEquals(SignUpOne.class.getName(), signUp.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), signUp.getStringExtra("className"));

        guide.findViewById(R.id.tv_watch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Here the expected value is 0, so the -1 default matters: an absent extra would otherwise
        // look like the first tab.
        assertEquals(0, main.getIntExtra("value", -1));
    }
}
