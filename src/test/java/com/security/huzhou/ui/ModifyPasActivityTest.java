/*
 * Opens the change-password screen twice and taps the old-password eye once on each. The second
 * screen must show the password on its first tap, so any show or hide state left by the first
 * screen must not carry over to a new instance.
 */
package com.security.huzhou.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.security.huzhou.R;
import com.security.huzhou.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasActivityTest {

    @Test
    public void eyeShowsThePasswordOnFirstTapEachTimeTheScreenOpens() {
        AppState.enableClicks();
        ActivityController<ModifyPasActivity> first = Robolectric.buildActivity(ModifyPasActivity.class).setup();
        first.get().findViewById(R.id.iv_watch_old).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first screen is taken fully through destroy before the second opens, as when the
        // user leaves and comes back; the state its single tap left behind is what the second
        // screen must not inherit.
        first.pause().stop().destroy();

        ModifyPasActivity again = Robolectric.buildActivity(ModifyPasActivity.class).setup().get();
        again.findViewById(R.id.iv_watch_old).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // HideReturnsTransformationMethod shows the characters as typed, so this holds only if the
        // first tap on the new screen reveals rather than hides.
        assertTrue(((EditText) again.findViewById(R.id.et_password)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
    }
}
