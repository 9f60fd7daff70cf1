/*
 * Helpers that drive the dictionary tab through its real views and the main looper, so a test can
 * act as the user would and read what the screen shows. Every action ends with pass or settle, so
 * posted and delayed work has run before the list or page is read. The nested classes are shadows
 * with no methods; with them the framework's own TabHost, TabSpec and ActivityGroup code runs. The
 * first ActivityGroup created turns off one SDK sandbox flag before any tab activity is started.
 */
package com.torvibex.dictionary;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.quaridex.container.R;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import static com.quaridex.container.ScreenRoutes.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps shared by the tab screen tests: search in the dictionary tab, tap and read its rows and articles.
 * Its empty shadows (named in robolectric.properties) put back the real TabHost and ActivityGroup,
 * whose tab activities Robolectric's own shadows never start.
 */
public final class TabScreens {

    /**
     * With no methods declared, every TabHost method runs its framework code.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * The instance initializer runs for every ActivityGroup shadow, so the flag is set before the
     * group starts its first tab activity.
     */
    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
        {
            hostTabActivities();
        }
    }

    /**
     * SDK 35's ActivityThread asks the package manager for the SDK sandbox when it starts a tab's
     * activity (LocalActivityManager), which Robolectric does not answer: that flag is set off.
     */
    static void hostTabActivities() {
        Object defaults = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        // Once the fake is in place, later groups return here, so the flags are replaced only once
        // while the static field holds them.
        if (defaults instanceof FakeFeatureFlagsImpl)
            return;
        // The fake is built on the current flags, so every flag except the one set below keeps its
        // default value.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl((FeatureFlags) defaults);
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    /** Lets the main looper run what is due within ms of app time (delayed searches, loads). */
    static void pass(long ms) {
        // Time goes forward in ten equal steps, so work that is posted during the wait is also
        // run: pass(500) idles ten times for 50 ms. Below 10 ms the step is 0, and only work
        // already due is run.
        for (int i = 0; i < 10; i++)
            ShadowLooper.idleMainLooper(ms / 10, TimeUnit.MILLISECONDS);
        settle();
    }

    /** Types text into the search field of the dictionary tab and waits for its delayed search. */
    static void type(DictionaryActivity dictionary, String text) {
        // Setting the text starts the screen's delayed search; if that delay were longer than 500
        // ms, the list would still show the old results.
        dictionary.getSearchInput().setText(text);
        pass(500);
    }

    /** Picks the mode in the tab's mode popup, types the pattern into its dialog and searches. */
    /** Picks the search mode of that name in the mode button's popup and searches the pattern. */
    static void searchIn(DictionaryActivity dictionary, String mode, String pattern) {
        tap(dictionary.findViewById(R.id.select_search));
        settle();
        ListView modes = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // find looks the row up by its text; a null row means the popup has no such mode, and the
        // error message lists the modes it does have.
        View row = find(modes, mode);
        if (row == null)
            throw new AssertionError("no mode " + mode + " in\n" + texts(modes));
        // The click needs the row's own position in the popup, which getPositionForView gives.
        modes.performItemClick(row, modes.getPositionForView(row), 0);
        ((EditText) dictionary.searchDialog.findViewById(R.id.input_text)).setText(pattern);
        // The positive button runs the search with the pattern typed into the dialog; pass then
        // lets its results load.
        tap(dictionary.searchDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        pass(500);
    }

    /** Taps row position of the list, as the user would. */
    static void tapRow(ListView list, int position) {
        // The row view is built fresh from the adapter, not taken from the screen, so a row that
        // is scrolled out of view can be tapped as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle();
    }

    /** The row of the word in the list; -1 when it has none. */
    static int position(ListView list, String word) {
        // Items are compared by their string value, so the word must match it exactly; when two
        // rows match, the first one wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (word.equals(String.valueOf(list.getAdapter().getItem(i))))
                return i;
        return -1;
    }

    /** The words of the list's rows, one a line. */
    static String rows(ListView list) {
        // Each item is appended through its toString; an empty adapter gives an empty string.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.append(list.getAdapter().getItem(i)).append('\n');
        return out.toString();
    }

    /** The html the article screen last loaded into its page. */
    static String article(TranslateActivity article) {
        // The looper is run first, so a page load that is still due has reached the web view
        // before its HTML is read.
        pass(500);
        return page(article.translator.getWebView());
    }
}
