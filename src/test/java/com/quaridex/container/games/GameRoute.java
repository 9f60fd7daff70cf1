package com.quaridex.container.games;

import android.app.Activity;

import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;

import static com.quaridex.container.ScreenRoutes.*;

/**
 * Shared test route: the app started as the launcher does, then a drawer entry run through
 * DrawerLauncher, following the activities each screen starts.
 */
public final class GameRoute {

    private GameRoute() {
    }

    /** Opens a drawer entry from the started app and returns the screen it leads to. */
    public static Activity drawer(DrawerType type) {
        Activity host = startApp();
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
}
