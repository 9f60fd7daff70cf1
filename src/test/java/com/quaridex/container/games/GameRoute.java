package com.quaridex.container.games;

import android.app.Activity;
import android.content.Intent;

import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;
import com.torvibex.dictionary.Start;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test route: the app started as the launcher does, then a drawer entry run through
 * DrawerLauncher, following the activities each screen starts.
 */
public final class GameRoute {

    private GameRoute() {
    }

    public static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Start, then the screens it starts (the tab screen), which hosts the drawer route. */
    public static Activity start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Start.class.getName());
        Activity activity = Robolectric.buildActivity(Start.class, intent).setup().get();
        settle();
        Activity next = follow(activity);
        return next != null ? next : activity;
    }

    /** Opens a drawer entry from the started app and returns the screen it leads to. */
    public static Activity drawer(DrawerType type) {
        Activity host = start();
        DrawerLauncher.navigateOrDefer(null, host, type, null);
        settle();
        return follow(host);
    }

    /** Opens a drawer entry and follows the started screens until one of the given type. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T drawer(DrawerType type, Class<T> target) {
        Activity activity = drawer(type);
        while (activity != null && !target.isInstance(activity)) {
            activity = follow(activity);
        }
        return (T) activity;
    }

    /** Builds the activity the given one started last, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            T activity = (T) Robolectric.buildActivity(type, next).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
