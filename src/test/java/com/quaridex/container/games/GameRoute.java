/*
 * Test helpers that reach a game screen from the words screen's drawer, following started
 * activities until the wanted screen class appears.
 */
package com.quaridex.container.games;

import android.app.Activity;

import com.quaridex.container.DrawerType;
import com.torvibex.MainNavDrawerActivity;

import static com.quaridex.container.ScreenRoutes.*;

/**
 * Shared test route: the app started as the launcher does, the words screen of the bundled
 * product, then a drawer entry tapped, following the activities each screen starts.
 */
public final class GameRoute {

    private GameRoute() {
    }

    /** Taps a drawer entry of the words screen and returns the screen it leads to. */
    public static Activity drawer(DrawerType type) {
        MainNavDrawerActivity words = wordsScreen();
        tapDrawer(words, type);
        return follow(words);
    }

    /** Opens a drawer entry and follows the started screens until one of the given type. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T drawer(DrawerType type, Class<T> target) {
        Activity activity = drawer(type);
        // A null from follow ends the loop and is returned, which callers assert on; otherwise the
        // cast is only reached with an instance of target.
        while (activity != null && !target.isInstance(activity)) {
            activity = follow(activity);
        }
        return (T) activity;
    }
}
