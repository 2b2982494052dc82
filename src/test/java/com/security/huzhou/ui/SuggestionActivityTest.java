/*
 * Types feedback into the suggestion screen, presses back, and checks that a confirmation dialog
 * appears instead of the screen closing; the negative button then closes it. Both the down and up
 * events are sent because Android's back handling acts on the key up that follows a matching down,
 * so a down alone would not reach it.
 */
package com.security.huzhou.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.security.huzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    @Test
    public void backKeyWithUnsentTextAsksBeforeLeaving() {
        SuggestionActivity a = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_suggestion)).setText("窗口排队时间太长");

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // getLatestDialog returns the last dialog shown by any screen; the cast fails if it is not
        // an AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertFalse(a.isFinishing()); // "取消" can still keep the text

        // The negative button is the one that leaves; idling lets the click handler's dismissal
        // and finish run before the check.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 退出
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
