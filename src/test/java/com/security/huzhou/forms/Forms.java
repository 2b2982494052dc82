/*
 * Static helpers shared by the form tests: they sign a person in on a fresh test server, start
 * activities, click and type into views, and wait for the server's asynchronous replies. Clicks
 * run the main looper before and after, so posted work settles. Lookups wait through
 * TestServer.waitFor until a text, toast, dialog or list row appears. Dialogs are tracked through
 * Robolectric's list of shown dialogs, and a caller that expects a new one notes the latest dialog
 * before its click so the older one is skipped. signedIn must be called before any screen starts,
 * because it fills the User singleton the screens read.
 */
package com.security.huzhou.forms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.InsuListStatus;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.widget.CustomProgressDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Test support for the forms: the signed-in person, clicks, sheets and dialogs. */
public final class Forms {

    private Forms() {
    }

    /** The account of mobile signed in on the server, with card as the current person. */
    public static Server signedIn(String mobile, String card) {
        // A new server is made on every call, so nothing stored by an earlier test is seen.
        Server s = TestServer.fresh();
        User u = User.getInstance();
        // Fields an earlier sign-in may have set are cleared before the new session is attached to
        // the User singleton.
        u.setStatus(0);
        u.setMainName(null);
        u.setAliasImsiStr(null);
        u.setS(s.newSession(mobile));
        u.setMobile(mobile);
        // The account's own card comes from the accounts record, while card becomes the current
        // person, who may be a family member with a different card number.
        u.setSiCardNo(Server.str(s.find("accounts", "mobile", mobile), "siCardNo"));
        u.setCardNo(card);
        u.setName(Server.str(s.find("persons", "siCardNo", card), "name"));
        AppContext.isLoad = true;
        // Toasts and dialogs from an earlier test are cleared, or a stale toast could satisfy a
        // later toast() check.
        ShadowToast.reset();
        ShadowDialog.reset();
        return s;
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The class is taken from the intent's component, so an intent built by a screen for
            // startActivity can be started directly; an intent with no component throws here.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app read a file Uri through its content resolver, as a device does. */
    public static Uri readable(Uri file) {
        // Each open of the Uri gets a new FileInputStream on the file. An IOException, such as a
        // missing file, is rethrown unchecked because the supplier cannot throw checked
        // exceptions.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(file, () -> {
            try {
                return new FileInputStream(file.getPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        return file;
    }

    public static void idle() {
        // Runs every task queued on the main looper, including handlers and posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View v) {
        // Idling first lets pending layout and posted work finish before the click.
        idle();
        // performClick returns false when the view has no click listener, so a click on a dead
        // view fails the test here.
        assertTrue(v.performClick());
        // Idling again runs the work the click posted, such as showing a dialog.
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false, and the parent's visibility is
        // not checked.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for the server's reply until the text view shows text. */
    public static boolean shows(Activity a, int id, String text) {
        return TestServer.waitFor(() -> text.equals(text(a, id)));
    }

    public static boolean toast(String text) {
        // A wrong or missing toast is only known after waitFor gives up, and the latest one is
        // then printed to help find which check failed.
        boolean shown = TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        if (!shown) {
            System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        }
        return shown;
    }

    /** The newest showing dialog other than the given one and progress dialogs, waiting for it first. */
    public static Dialog dialogAfter(Dialog previous) {
        // The lambda cannot assign a local variable, so the match found while polling is kept in a
        // one-element array.
        Dialog[] d = new Dialog[1];
        assertTrue(TestServer.waitFor(() -> (d[0] = newest(previous)) != null));
        return d[0];
    }

    private static Dialog newest(Dialog previous) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Shown dialogs are scanned from the end, newest first. The previous dialog, dialogs no
        // longer showing and progress dialogs are skipped; a null previous skips nothing.
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i);
            if (d != previous && d.isShowing() && !(d instanceof CustomProgressDialog)) {
                return d;
            }
        }
        return null;
    }

    /** The text of a dialog's message (AlertDialog) or of any of its text views. */
    public static List<String> texts(Dialog d) {
        List<String> out = new ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Each TextView is checked on its own visibility only, so a visible text inside a hidden
        // parent is still collected, in depth-first order.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Presses a dialog button (DialogInterface.BUTTON_*). */
    public static void press(Dialog d, int which) {
        // Both support-library and framework AlertDialogs are handled; any other Dialog type
        // throws a ClassCastException.
        click(d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which));
    }

    /** Switches the screen's person with its ll_switch row and the person picker. */
    public static void switchTo(Activity a, String card) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, R.id.ll_switch);
        // The picker is the dialog that appears after the click on ll_switch, and its rows are
        // looked up by each InsuListStatus item's siCardNo.
        ListView persons = dialogAfter(before).findViewById(R.id.lv_inst);
        for (int i = 0; i < persons.getAdapter().getCount(); i++) {
            if (card.equals(((InsuListStatus) persons.getAdapter().getItem(i)).getSiCardNo())) {
                // A new row view is built with getView and its rl_inst child clicked; this reaches
                // the screen only because the row's listener is attached in getView.
                click(persons.getAdapter().getView(i, null, persons).findViewById(R.id.rl_inst));
                return;
            }
        }
        throw new AssertionError("no " + card + " in the picker");
    }

    /** Opens a bottom sheet with a click and picks the row showing text from its list. */
    public static void pick(Activity a, int rowId, String text) {
        // The latest dialog is noted first, so an older sheet still in the list is not mistaken
        // for the one this click opens.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, rowId);
        pickIn(dialogAfter(before), text);
    }

    /** Picks the row showing text in the first list of a dialog. */
    public static void pickIn(Dialog sheet, String text) {
        ListView list = sheet.findViewById(R.id.listview);
        // Rows may load after the sheet opens, so the test waits until the text appears before
        // picking it.
        assertTrue(TestServer.waitFor(() -> position(list, text) >= 0));
        int i = position(list, text);
        // The click passes a freshly built row view with position and id both set to i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    private static int position(AdapterView<?> list, String text) {
        // A list with no adapter yet has no rows, reported as -1 so the caller keeps waiting.
        if (list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> t = new ArrayList<>();
            // Each row is built and its visible texts collected; the row matches when one of them
            // equals text exactly.
            collect(list.getAdapter().getView(i, null, list), t);
            if (t.contains(text)) {
                return i;
            }
        }
        return -1;
    }
}
