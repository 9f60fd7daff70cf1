/*
 * Drives the app under Robolectric the way a user would. It launches through Start with the
 * launcher's intent, then reaches each further screen by taking the last intent an activity sent,
 * building that activity with its controller and recording it in the shared task list. That list
 * lets closeApp, or an intent that clears the task, end the screens later. settle paces the main
 * looper and real time between steps, and nearly every step ends with it so posted and background
 * work lands before the next read. The reading helpers walk the view tree for texts, views and
 * pages, and fail when a resource name shows as text. The catalog helpers rewrite Catalog's
 * private JSON by reflection, and dropCatalog resets the singletons so the next start reads
 * everything again.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.graphics.ColorUtils;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.FontStore;
import com.evrivo.settings.SettingsActivity;
import com.quaridex.container.catalog.Catalog;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.EvriVoTabActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.Start;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The shared test steps: start the app as the launcher does, follow the screens it starts, read
 * and tap what a screen shows; and the app's own routes to the tab, drawer and info screens.
 */
public final class ScreenRoutes {
    /** The screens follow built since the app started, ended when the app clears its task. */
    private static final List<ActivityController<?>> task = new ArrayList<>();

    /**
     * No instances: every step is static and shares the task list.
     */
    private ScreenRoutes() {
    }

    /**
     * With 500 ms this runs 20 rounds: 2 s of looper clock and about 0.5 s of real sleep.
     */
    public static void settle() {
        settle(500);
    }

    /**
     * Runs the main looper's work for about the given real time, its clock going on 100 ms each
     * 25 ms, so delayed work and background work the app started can report back.
     */
    public static void settle(long millis) {
        // Integer division sets the round count: settle(100) runs 4 rounds, advancing the clock
        // 400 ms. Anything under 25 runs no rounds at all.
        for (long i = 0; i < millis / 25; i++) {
            // Moves the looper clock on by 100 ms and runs every task that falls due in that
            // window.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                // The real pause lets the app's background threads run and post their results
                // before the next idle.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once, and the remaining rounds are skipped.
                return;
            }
        }
    }

    /** Starts the app as the launcher does and returns the tab screen Start opens. */
    public static EvriVoTabActivity startApp() {
        // T is inferred as EvriVoTabActivity, so if Start opens a different screen, the cast fails
        // here with a ClassCastException rather than inside launch.
        return launch();
    }

    /** Starts the app as the launcher does, its storage mounted as on a phone, and returns the screen Start opens. */
    public static <T extends Activity> T launch() {
        // a new process: the screen state FontStore keeps is read again from the (fresh) settings,
        // the storages and the bases' download states are looked up again
        ReflectionHelpers.setStaticField(FontStore.class, "loaded", false);
        // Storage is mounted before the storage and download caches are dropped, so the lookups
        // made afresh see it as mounted.
        mountStorage();
        StorageLocations.clearCache();
        DictionaryDownloadManager.clearCachedEntries();
        // Matches what a home screen sends: MAIN with the LAUNCHER category, aimed explicitly at
        // Start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Start.class.getName());
        // Screens from an earlier launch are forgotten here, not destroyed; call closeApp first to
        // end them. Start itself is never recorded in the list.
        task.clear();
        // setup runs create, start, postCreate, resume and visible in turn.
        Activity start = Robolectric.buildActivity(Start.class, launch).setup().get();
        // Peeks without taking the intent, so follow can still consume it. Waits up to 50 settles,
        // about 25 s of real time, and if nothing comes, follow fails with "started nothing".
        for (int i = 0; i < 50 && shadowOf(start).peekNextStartedActivity() == null; i++)
            settle();
        return follow(start);
    }

    /** The user leaves the app: the screens it opened end, its process lives on. */
    public static void closeApp() {
        // Newest first, the way a back stack unwinds; each screen goes through pause, stop and
        // destroy.
        for (int i = task.size() - 1; i >= 0; i--)
            task.get(i).pause().stop().destroy();
        task.clear();
    }

    /** The sound file last given to a media player, as text. */
    private static String heard;

    /** From now on the media player takes any sound file, as a device's does, and heard() tells it. */
    public static void hearSounds() {
        // Clears the last test's sound so it cannot pass for one this test plays.
        heard = null;
        // Without media info for a data source, the shadow player rejects it; this provider
        // answers for every source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // When the app hands the player a file descriptor, the transform reads its bytes and turns
        // them into the data source's key, recording them in heard as a side effect.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try {
                // Reads byte by byte from the descriptor's current position to its end; the offset
                // argument is not used.
                FileInputStream in = new FileInputStream(fd);
                for (int b = in.read(); b >= 0; b = in.read())
                    data.write(b);
            } catch (IOException e) {
                // A read failure fails the test rather than leaving heard unset.
                throw new AssertionError(e);
            }
            // ISO-8859-1 maps each byte to exactly one char, so any binary file survives as text
            // one to one and can be compared with the expected file's bytes.
            return heard = new String(data.toByteArray(), StandardCharsets.ISO_8859_1);
        });
    }

    /** The sound file (as text) the app's sound player was started with; null when it started none. */
    public static String heard() {
        // Gives the playback the app started time to reach its started state.
        settle();
        // Reads the session sound player's private mediaPlayer field; it is null while that player
        // has made none.
        MediaPlayer player = ReflectionHelpers.getField(LaunchApplication.getInstance().getOrCreateSession().getSoundPlayer(), "mediaPlayer");
        // Only a player that is started or finished counts. A player that was prepared but never
        // started gives null even though heard holds its file.
        return player != null && EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
                .contains(shadowOf(player).getState()) ? heard : null;
    }

    /** The device's storage (and the app's folder on it) is mounted, as on a phone. */
    public static void mountStorage() {
        // Sets the state of the primary storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Also sets the state of the volume holding the app's own folder, for code that asks about
        // a given path.
        ShadowEnvironment.setExternalStorageState(RuntimeEnvironment.getApplication().getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
    }

    /** Builds the activity the given one started last, with the intent it sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // Unchecked cast: if the screen is of another type, the ClassCastException comes where the
        // caller assigns the result.
        return (T) followed(from, false).get();
    }

    /** As follow, its web views reporting each page they load as loaded, as the browser engine does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T followLoadingPages(Activity from) {
        // Passes true so the built screen's web views get their page callbacks before it resumes.
        return (T) followed(from, true).get();
    }

    /** Builds the activity the given one started last; its controller drives its life cycle. */
    public static ActivityController<Activity> followed(Activity from) {
        // Returns the controller so a test can pause, stop or recreate the screen itself.
        return followed(from, false);
    }

    /** An intent that clears the task ends the screens built before it, as on a device. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> followed(Activity from, boolean loadingPages) {
        // getNextStartedActivity consumes the intent, so a second follow on the same activity
        // takes the next one, not the same one again.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Up to ten more settles, about 5 s of real time, for a screen started from posted or
        // background work.
        for (int i = 0; next == null && i < 10; i++) {
            settle();
            next = shadowOf(from).getNextStartedActivity();
        }
        // An implicit intent, which has no component, cannot be built here and counts as starting
        // nothing.
        if (next == null || next.getComponent() == null)
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        try {
            Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            // Ends every recorded screen, oldest first, before the new one is built, as a
            // clear-task start does on a device.
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<?> screen : task)
                    screen.pause().stop().destroy();
                task.clear();
            }
            ActivityController<Activity> screen = Robolectric.buildActivity(type, next);
            // Page callbacks fire after create and start but before resume. Clients set in
            // onCreate therefore get them, and the screen resumes with its pages already loaded.
            if (loadingPages) {
                screen.create().start();
                loadPages(screen.get().getWindow().getDecorView());
                screen.postCreate(null).resume().visible();
            } else
                screen.setup();
            // Recorded after any clearing, so after a clear-task intent the new screen is the only
            // one in the list.
            task.add(screen);
            settle();
            return screen;
        } catch (ClassNotFoundException e) {
            // A component naming a class the test cannot load fails the test.
            throw new AssertionError(e);
        }
    }

    /** The web views under the view report the page they were given as loaded, as the browser engine does. */
    public static void loadPages(View view) {
        // Calls the web view's clients as a finished load would, for the page last given to it.
        if (view instanceof WebView)
            shadowOf((WebView) view).performSuccessfulPageLoadClientCallbacks();
        // Recursion covers the whole tree, including any children of a web view, since WebView is
        // a ViewGroup.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                loadPages(((ViewGroup) view).getChildAt(i));
    }

    /**
     * Selects a tab of the tab screen and returns the activity it shows; where the tab host could
     * not start it, builds the tab's content intent as the tab screen does.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openTab(EvriVoTabActivity tabs, String tag, Class<T> content) {
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // Gives the tab's activity time to be started by the tab host.
        settle();
        Activity shown = tabs.getCurrentActivity();
        // The fallback activity is built standalone and is never recorded in the task list, so
        // closeApp and clear-task intents do not end it.
        if (shown == null)
            shown = Robolectric.buildActivity(content, new Intent(tabs, content)).setup().get();
        settle();
        return (T) shown;
    }

    /** The catalog, as the settings tab's drawer entry "find dictionary" opens it. */
    public static CatalogoActivity openCatalog() {
        // Starts a fresh app on every call.
        SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
        tapDrawer(settings, DrawerType.FIND_DICTIONARY_STATE);
        // Takes the intent the drawer entry made the settings screen send.
        return follow(settings);
    }

    /** Taps the product's row in the catalog and returns the product page it opens. */
    public static ProductActivity openProduct(Activity catalog, String code) {
        // The catalog screen must hold a ListView with the id list.
        ListView list = (ListView) catalog.findViewById(R.id.list);
        // Rows are matched by identity with Catalog's own product object, not by equality. If no
        // row matches, nothing is clicked and follow fails with "started nothing".
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == Catalog.getInstance().getProductById(code))
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
        return follow(catalog);
    }

    /**
     * The screen's resources load framework drawables (the progress dialog's spinner) by class name
     * through their class loader, which here is the JVM's, where android-all lies uninstrumented:
     * point it at the sandbox's.
     */
    public static void useSandboxClassLoader(Activity activity) {
        try {
            // Private fields of Resources, looked up by name; if either is missing, the test fails
            // with an AssertionError.
            java.lang.reflect.Field loader = android.content.res.Resources.class.getDeclaredField("mClassLoader");
            java.lang.reflect.Field inflater = android.content.res.Resources.class.getDeclaredField("mDrawableInflater");
            loader.setAccessible(true);
            inflater.setAccessible(true);
            // All three Resources a screen may load drawables through: the activity's, the
            // application's and the base context's.
            for (android.content.res.Resources resources : new android.content.res.Resources[] {activity.getResources(),
                    activity.getApplication().getResources(), activity.getBaseContext().getResources()}) {
                // Drawable's class loader is the sandbox's, because test code runs inside the
                // sandbox.
                loader.set(resources, android.graphics.drawable.Drawable.class.getClassLoader());
                // Drops any inflater already made with the old loader, so the next inflation
                // builds one with the new loader.
                inflater.set(resources, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The words screen of the bundled product, as the user opens it: start, settings tab, drawer, my dictionaries. */
    public static MainNavDrawerActivity wordsScreen() {
        return wordsScreen(startApp());
    }

    /** The words screen reached from the tab screen's settings tab and its drawer. */
    public static MainNavDrawerActivity wordsScreen(EvriVoTabActivity tabs) {
        SettingsActivity settings = openTab(tabs, "settings", SettingsActivity.class);
        // the flashcard sets' first load writes them back three times; Robolectric cannot deliver
        // ordered broadcasts that overlap to one receiver, so the writes end before the words screen listens
        LaunchApplication.getInstance().getOrCreateSession().getFlashcards();
        // Lets the flashcard writes and their broadcasts finish before the words screen registers
        // its receiver.
        settle();
        tapDrawer(settings, DrawerType.MY_DICTIONARIES_PRODUCT);
        return follow(settings);
    }

    /** Taps a drawer entry of the host as the user does and lets the drawer close. */
    public static void tapDrawer(MainNavDrawerActivity host, DrawerType type) {
        tapDrawer(host, type, null);
    }

    /** Taps the drawer entry of the type that shows the text (the first of the type when null). */
    public static void tapDrawer(MainNavDrawerActivity host, DrawerType type, String text) {
        NavDrawer drawer = host.getDrawerController();
        // drawerList is read straight from the controller's field.
        ExpandableListView list = drawer.drawerList;
        // the drawer's rows (the closed drawer's list is invisible), laid out, show no resource name
        list.measure(0, 0);
        // Lays the list out at a fixed size after an unspecified measure, so the adapter builds
        // its row views.
        list.layout(0, 0, 480, 1600);
        // texts is called only for its check: a row that shows a resource name fails the test. Its
        // returned string is ignored.
        for (int i = 0; i < list.getChildCount(); i++)
            texts(list.getChildAt(i));
        // Groups are searched in order, and a group of the type wins before its children are
        // looked at. The text filter applies only to children, so a group matches on its type
        // alone.
        for (int g = 0; g < drawer.adapter.getGroupCount(); g++) {
            if (drawer.adapter.getGroupItem(g).type == type) {
                // The flat position comes from the group's packed position; no row view is passed,
                // and the group index serves as the id.
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                closeDrawer(drawer);
                return;
            }
            for (int c = 0; c < drawer.adapter.getChildrenCount(g); c++) {
                DataItem child = drawer.adapter.getChildItem(g, c);
                // contentEquals compares the child's text char by char, so a spanned text still
                // matches.
                if (child.type == type && (text == null || text.contentEquals(child.text))) {
                    // The group is expanded first so that its child has a flat position to click.
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    closeDrawer(drawer);
                    return;
                }
            }
        }
        throw new AssertionError("no drawer entry " + type);
    }

    /**
     * Lets the drawer finish closing, then runs what would follow its close.
     */
    private static void closeDrawer(NavDrawer drawer) {
        settle();
        // A Runnable in the list's tag is the cue to call the toggle's onDrawerClosed directly, as
        // the drawer would when its closing ends. Without a Runnable, no call is made.
        if (drawer.drawerList.getTag() instanceof Runnable)
            drawer.drawerToggle.onDrawerClosed(drawer.drawerList);
        settle();
    }

    /** Clicks the view (or the row holding it) that shows the given text. */
    public static void click(Activity activity, String text) {
        // Searches from the window's decor view, so views outside the content frame count too.
        click(activity.getWindow().getDecorView(), text);
    }

    /**
     * Clicks the first shown view whose text or content description is the given text.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        // The failure message lists the screen's texts, and that listing can itself fail first on
        // a shown resource name.
        if (view == null)
            throw new AssertionError("no view shows " + text + " in\n" + texts(root));
        // Climbs from a label to its first clickable ancestor, such as the row holding it. If
        // nothing above is clickable, the root is tapped and tap's checks decide.
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        tap(view);
        settle();
    }

    /**
     * No climbing here: the view with the id must itself pass tap's checks.
     */
    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
        settle();
    }

    /** A finger's width, in dp: a smaller control cannot be hit. */
    private static final int FINGER = 32;

    /**
     * Taps the view as a user does; fails where a user could not: the view does not show,
     * is off, is smaller than a finger, or carries neither a word nor an image.
     */
    public static void tap(View view) {
        // Runs pending work first, so layout and posted changes are in place before sizes and
        // visibility are read.
        ShadowLooper.idleMainLooper();
        // The finger rule is in dp, so it scales with density: at 1.5 a view needs 48 px each way,
        // and one 40 px tall fails.
        float dp = view.getResources().getDisplayMetrics().density;
        if (!view.isShown() || !view.isEnabled() || view.getWidth() < FINGER * dp || view.getHeight() < FINGER * dp || !marked(view))
            throw new AssertionError("a user cannot tap " + view.getResources().getResourceName(view.getId() == View.NO_ID
                    ? android.R.id.empty : view.getId()) + " (" + view.getWidth() + "x" + view.getHeight() + ", shown "
                    + view.isShown() + ", enabled " + view.isEnabled() + ", " + view.getClass().getSimpleName() + ")");
        // A view inside an AdapterView with no click listener of its own is a row. It is clicked
        // through the list with its position and id, so the list's item listener gets the tap.
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else
            view.performClick();
    }

    /** The view's whole text shows in it (measured with a real font under NATIVE graphics mode). */
    public static boolean fits(TextView view) {
        // Compares the text's laid-out size with the room inside the view's total padding,
        // compound drawables included.
        Layout layout = view.getLayout();
        // Each line must fit the content width: a view 200 px wide with 10 px of padding on each
        // side allows lines up to 180 px.
        for (int line = 0; line < layout.getLineCount(); line++)
            if (layout.getLineWidth(line) > view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight())
                return false;
        // The laid-out text must also fit the content height.
        return layout.getHeight() <= view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom();
    }

    /**
     * The text stands out from what its window draws under it (a see-through window over the dimmed
     * screen) by the contrast WCAG asks of text, 4.5; drawn under NATIVE graphics mode.
     */
    public static boolean readable(TextView text) {
        View root = text.getRootView();
        // Captures the whole window the text lies in, at the root view's size.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap is filled with a fixed backdrop first, so see-through parts of the window
        // draw over it and not over empty pixels.
        shot.eraseColor(0xFF666666);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        // The pixel sampled is at the view's top-left corner in window coordinates, which normally
        // shows what lies behind the text rather than its glyphs.
        text.getLocationInWindow(at);
        // Contrast ratios run from 1 to 21, for black on white; the text passes at 4.5 or more.
        return ColorUtils.calculateContrast(text.getCurrentTextColor(), shot.getPixel(at[0], at[1])) >= 4.5;
    }

    /** The view or a shown view in it carries a word or an image (its own, or as its picture background). */
    private static boolean marked(View view) {
        // An invisible or gone view carries nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE)
            return false;
        // Text counts only when it is not blank after trimming. A compound drawable on any side,
        // an image view's drawable or bitmap background, or a compound button's button drawable
        // also count.
        if (view instanceof TextView && (((TextView) view).getText().toString().trim().length() > 0
                || Arrays.asList(((TextView) view).getCompoundDrawables()).stream().anyMatch(d -> d != null))
                || view instanceof ImageView && (((ImageView) view).getDrawable() != null || view.getBackground() instanceof BitmapDrawable)
                || view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null)
            return true;
        // A group is marked when any child of it is.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (marked(((ViewGroup) view).getChildAt(i)))
                    return true;
        return false;
    }

    /** The shown view whose text or content description is the given text. */
    public static View find(View view, String text) {
        // Depth-first in child order; the first shown match wins. isShown checks ancestors too,
        // and a hidden view's children are still searched.
        if ((view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.equals(view.getContentDescription())) && view.isShown())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The first view of the type in the tree. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The root itself can match, before its children are searched depth-first.
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** What the first web view of the screen was given to show. */
    public static String page(Activity activity) {
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        if (web == null)
            throw new AssertionError("no web view in\n" + texts(activity));
        return page(web);
    }

    /** What the web view was given to show: its data, else its URL. */
    public static String page(WebView web) {
        ShadowWebView shadow = shadowOf(web);
        // Data given with a base URL wins over plain data, which wins over a URL. Each is the last
        // of its own kind, so data given before a later URL is still returned.
        if (shadow.getLastLoadDataWithBaseURL() != null)
            return shadow.getLastLoadDataWithBaseURL().data;
        if (shadow.getLastLoadData() != null)
            return shadow.getLastLoadData().data;
        return shadow.getLastLoadedUrl();
    }

    /** The visible texts of the screen, one a line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible texts of a view tree, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            Boolean key = keyWords().get(text);
            // Fails on an exact phrase from keyWords, or on a raw snake-case name such as
            // "tag_frei" or "text_view9". A false entry, from a one-word id, fails only on a view
            // that is not a Button.
            if (key != null && (key || !(view instanceof Button)) || text.matches("[a-z][a-z0-9]*(_[a-z0-9]+)+"))
                throw new AssertionError("a resource name shown as text: " + text);
            out.append(text).append('\n');
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** Shown texts that only spell a resource name ("Settings keyboard title", "Text view9"); a name itself ("tag_frei") also fails. */
    private static Map<String, Boolean> keyWords;

    /**
     * The words of each string and id name, as a placeholder spells them, also without the name's
     * first part ("shdd_", "drawer_"). A name of many words fails as its words; a shorter form fails
     * unless some string holds it ("Cancel"). True: on any view; false (a one-word id): on a view
     * that is not a button, whose label may be that word.
     */
    private static Map<String, Boolean> keyWords() {
        // Built once, on first use, and shared by every later check in the same class loader.
        if (keyWords == null) {
            Map<String, Boolean> words = new HashMap<>();
            Set<String> values = new HashSet<>();
            try {
                // Every string's value, in the application's current configuration, so that real
                // labels spelled like a name can be excused.
                for (Field field : R.string.class.getFields())
                    values.add(RuntimeEnvironment.getApplication().getString(field.getInt(null)));
                // Phrases from string names fail on any view.
                for (Field field : R.string.class.getFields())
                    addWords(words, values, field.getName(), true);
                // Phrases from id names fail on any view when they have many words; a one-word
                // phrase fails only on views that are not buttons.
                for (Field field : R.id.class.getFields())
                    addWords(words, values, field.getName(), false);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            keyWords = words;
        }
        return keyWords;
    }

    private static void addWords(Map<String, Boolean> words, Set<String> values, String name, boolean string) {
        // Splits camelCase and underscores into lower-case words: "textView9" becomes "text
        // view9", giving the parts text and view9.
        String[] parts = name.replaceAll("([a-z])([A-Z])", "$1 $2").replace('_', ' ').trim().toLowerCase(Locale.ROOT).split(" +");
        // Only the whole name and the name without its first word are tried: "Text view9" and
        // "View9".
        for (int from = 0; from < parts.length && from < 2; from++) {
            String text = TextUtils.join(" ", Arrays.copyOfRange(parts, from, parts.length));
            // A name that is blank after trimming yields an empty text, which is skipped.
            if (text.isEmpty())
                continue;
            // Capitalised as a placeholder spells it: the first letter upper-case, the rest
            // unchanged.
            text = Character.toUpperCase(text.charAt(0)) + text.substring(1);
            boolean many = parts.length - from > 1;
            // A form that some string holds is excused unless it is the whole name of many words.
            // An id "cancel" with a string "Cancel" adds nothing, while the whole "Settings
            // keyboard title" is always added.
            if (values.contains(text) && !(from == 0 && many))
                continue;
            // True for a string, for a form of many words, or when an earlier name already made it
            // true. A one-word id never turns a true entry into false.
            words.put(text, string || many || Boolean.TRUE.equals(words.get(text)));
        }
    }

    /**
     * The shipped catalog as Catalog reads it, naming another brand, with the bundled product only,
     * under another product code.
     */
    public static void feedCatalog(String brand, String code) throws Exception {
        feedBrand(brand);
        JSONObject json = (JSONObject) field(Catalog.class, "catalogJson").get(Catalog.getInstance());
        // The products object is replaced by one entry under the given code, holding the
        // sample_en_de product object itself, not a copy.
        json.put("products", new JSONObject().put(code, json.getJSONObject("products").getJSONObject("sample_en_de")));
    }

    /** The shipped catalog as Catalog reads it, every product, naming another brand. */
    static void feedBrand(String brand) throws Exception {
        // Resets the singletons, so getInstance builds a fresh Catalog from the shipped file.
        dropCatalog();
        Catalog catalog = Catalog.getInstance();
        // Parses the JSON's text form into a new object, so the edit does not touch the one read
        // before.
        JSONObject json = new JSONObject(String.valueOf(field(Catalog.class, "catalogJson").get(catalog)));
        // put returns the same object, so it is stored back already carrying the new brand.
        field(Catalog.class, "catalogJson").set(catalog, json.put("brand", brand));
        // Catalog keeps the brand in its own field as well, so both places get the new name.
        field(Catalog.class, "brand").set(catalog, brand);
    }

    /** As feedCatalog, the product with its demo base too and no pen reader data: the Oxford brands require every base in the assets. */
    static void feedCatalogWithDemo(String brand, String code) throws Exception {
        feedCatalog(brand, code);
        JSONObject components = ((JSONObject) field(Catalog.class, "catalogJson").get(Catalog.getInstance()))
                .getJSONObject("products").getJSONObject(code).getJSONObject("components");
        // The demo base is a deep copy of the dict component, made by a text round trip, with its
        // id and URL changed.
        components.put("demo_dict", new JSONObject(components.getJSONObject("dict").toString())
                .put("prc_id", "sample_en_de_plus_demo").put("url", "sample_en_de_plus_demo.sdc"));
        components.remove("penreader");
    }

    /** The next start reads the shipped catalog and picks its brand again. */
    public static void dropCatalog() throws Exception {
        // Clears the static fields, so the next getInstance reads the catalog again.
        field(Catalog.class, "instance").set(null, null);
        field(Catalog.class, "singleProductCache").set(null, null);
        // BrandSpecs is reset too, so the brand is picked again from the new catalog.
        field(BrandSpecs.class, "instance").set(null, null);
        ProductSelector.clearSelected();
    }

    /**
     * Finds only fields declared on the type itself, not inherited ones; a missing name throws
     * NoSuchFieldException.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
