/*
 * Walks the app from the splash screen through the guide to the main screen's tabs, saving a PNG
 * of each screen on the way. start sets the order: the server first, then each activity is built
 * from the intent the previous one started. follow, settle and save share the output directory and
 * a counter that numbers the files in the order the screens are reached.
 */
package com.security.huzhou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.security.huzhou.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): the server stand-in on this machine, then the app from its launcher under
 * Robolectric, which stands for the device. Each screen reached is saved as a PNG in
 * target/screens/. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartApp {

    private final File dir = new File(System.getProperty("screens.dir", "target/screens"));
    private int count;

    @Test
    public void start() throws Exception {
        // Started before any activity so the app's first requests find the server listening; the
        // returned instance is not needed here.
        TestServer.get();
        dir.mkdirs();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash);
        // Advances the main looper's clock by 3 s so the splash screen's delayed work can run;
        // follow needs a started intent from it, otherwise next is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity guide = follow(splash);
        guide.findViewById(R.id.tv_watch).performClick();
        Activity main = follow(guide);
        // Tab 0 was already saved by follow, so only tabs 1 to 3 are switched to: splash, guide
        // and main take files 01 to 03, and the three tabs take 04 to 06.
        for (int tab = 1; tab < 4; tab++) {
            ((android.widget.TabHost) main.findViewById(R.id.ft_tab)).setCurrentTab(tab);
            settle();
            save(main);
        }
    }

    /** Starts the activity that the given one asked for, lets it load, and saves its screen. */
    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The started class is loaded by its name, so the same code handles whatever screen comes
        // next; asSubclass throws at once if that name is not an Activity.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        // Building from the intent hands its extras to the new activity, as a real start would.
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        settle();
        save(activity);
        return activity;
    }

    /** Lets replies from the server arrive and be shown. */
    private static void settle() {
        // Always waits the full 3 s: the condition looks only at the clock, while waitFor keeps
        // draining the main looper in between.
        long until = System.currentTimeMillis() + 3000;
        TestServer.waitFor(() -> System.currentTimeMillis() >= until);
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height, which a view that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // The first draw starts what fades in (a fetched picture), the second shows it faded in.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clearing to transparent keeps the first frame from showing through the second.
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        // The pre-increment numbers files from 01, e.g. the first call writes
        // 01-SplashActivity.png, so a directory listing follows the path taken.
        File file = new File(dir, String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
