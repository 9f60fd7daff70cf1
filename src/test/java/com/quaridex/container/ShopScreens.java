package com.quaridex.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.dictionary.Start;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the catalog and download tests: settle the main looper, read a screen's texts, follow routes. */
final class ShopScreens {
    private ShopScreens() {
    }

    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** Starts the app as the launcher does (Start, then the tab screen it opens) and returns the tab screen. */
    static Activity startApp() throws Exception {
        // A device with its storage mounted; the app's own caches from an earlier test in this process are dropped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageLocations.clearCache();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Start.class.getName());
        Activity start = Robolectric.buildActivity(Start.class, launcher).setup().get();
        settle(1000);
        DictionaryDownloadManager.clearCachedEntries();
        return follow(start);
    }

    /** Takes the drawer's route to a screen from the given one and returns the screen it opens. */
    static Activity navigate(Activity host, DrawerType screen, Object payload) throws Exception {
        DrawerLauncher.performNavigation(host, screen, payload);
        settle(100);
        return follow(host);
    }

    /** Starts the activity the given one started last, with the intent it sent. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null)
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        settle(200);
        return activity;
    }
}
