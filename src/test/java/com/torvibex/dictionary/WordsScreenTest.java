/*
 * Robolectric tests of the words screen, CatalogActivity, which openProduct opens with its "force"
 * extra: its list and search field, its articles, its drawer, the tablet layout, the shake gesture
 * and the test-mode query. Robolectric starts no activity on its own, so a test either builds the
 * next activity from the intent that was started or takes it up with follow. After every step it
 * settles the looper. shownHtml reads every web view on a screen and is also used by
 * TabScreenTest. slide and tapDrawerItem open the drawer, tap one item, close it again and report
 * where the tap led.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.container.CatalogActivity;
import com.quaridex.container.CatalogoActivity;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.R;
import com.evrivo.core.WordItem;
import com.quaridex.container.DataItem;
import com.quaridex.container.DrawerType;
import com.evrivo.settings.SettingsActivity;

import com.quaridex.container.DrawerType;
import com.quaridex.container.TestModeDialog;
import com.evrivo.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The words screen as the app opens a product (ProductSelector / DrawerLauncher: CatalogActivity, "force"). */
@RunWith(RobolectricTestRunner.class)
public class WordsScreenTest {

    /**
     * The activity is built through create, start and resume with force set, and the looper is
     * settled, so the word list is loaded before any caller reads it.
     */
    public static CatalogActivity openProduct() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("force", true);
        CatalogActivity activity = Robolectric.buildActivity(CatalogActivity.class, intent).setup().get();
        useSandboxClassLoader(activity);
        settle();
        return activity;
    }

    /** The HTML last loaded into the web views of the screen. */
    public static String shownHtml(View view) {
        // The screen is walked depth first, and the HTML of each web view is added in that order;
        // only data loaded with a base URL counts, and a screen without any gives "".
        StringBuilder out = new StringBuilder();
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null)
            out.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(shownHtml(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    static String word(ListView list, int position) {
        // When no row is selected, a position of -1 gives a null item and this cast fails with a
        // NullPointerException.
        return ((WordItem) list.getItemAtPosition(position)).getText().toString();
    }

    /** Job: the words screen lists the dictionary's words and finds a typed one. */
    @Test
    public void listsWordsAndFindsTypedOne() {
        CatalogActivity activity = openProduct();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Row 0 holds the first word in sort order.
        assertEquals("angel", word(list, 0));

        ((EditText) activity.findViewById(R.id.input_fld)).setText("dog");
        settle();
        // Typing a word selects its row; settle lets the search run first.
        assertEquals("dog", word(list, list.getSelectedItemPosition()));
    }

    /** Job: tapping a word shows its article (phone layout: the translation screen the list starts) and puts it in the history. */
    @Test
    public void tappingWordShowsArticle() {
        // the app was started and left before, as the session it leaves behind
        startApp();
        closeApp();
        CatalogActivity activity = openProduct();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // getChildAt takes an index among the visible rows, so position 10 is made relative to the
        // first visible one: with row 0 at the top it is child 10. The row must be on screen, or
        // the view is null.
        list.performItemClick(list.getChildAt(10 - list.getFirstVisiblePosition()), 10, 10);
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // In the phone layout a tapped word starts TranslationActivity instead of showing the
        // article beside the list.
        assertEquals(TranslationActivity.class.getName(), next.getComponent().getClassName());
        // The test builds the started activity itself from the intent, since Robolectric does not
        // start it.
        TranslationActivity translation = Robolectric.buildActivity(TranslationActivity.class, next).setup().get();
        settle();
        assertTrue(shownHtml(translation.getWindow().getDecorView()).contains("der Hund"));

        // the word is in the history the drawer lists; its row opens it again
        tapDrawer(activity, DrawerType.HISTORY);
        // The history screen the drawer started is taken up with follow, and its rows are read the
        // same way as in the history tab.
        HistoryActivity history = follow(activity);
        assertTrue(texts(history), texts(history).contains("dog"));
        ListView rows = (ListView) history.historyList.getView();
        TabScreens.tapRow(rows, TabScreens.position(rows, "dog"));
        assertTrue(shownHtml(follow(history).getWindow().getDecorView()).contains("der Hund"));
    }

    /** Job: back and forward step through the viewed articles (a word, then a link its article carries). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h640dp")
    public void backAndForwardThroughViewedArticles() {
        // the flashcard sets' first load writes them back three times; Robolectric cannot deliver ordered
        // broadcasts that overlap to one receiver, so the writes end before the words screen listens
        LaunchApplication.getInstance().getOrCreateSession().getFlashcards();
        settle();
        CatalogActivity activity = openProduct();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Row 7 must be "cat" for the link and history steps below to hold.
        assertEquals("cat", word(list, 7));
        list.performItemClick(list.getChildAt(7 - list.getFirstVisiblePosition()), 7, 7);
        settle();
        TranslationActivity translation = followLoadingPages(activity);
        View screen = translation.getWindow().getDecorView();
        assertTrue(shownHtml(screen).contains("die Katze"));
        // the article's overflow offers each of its rows once, never both Add and Remove of one thing
        Menu menu = shadowOf(translation).getOptionsMenu();
        List<String> overflow = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).isVisible())
                overflow.add(menu.getItem(i).getTitle().toString());
        // A title shown twice makes the set smaller than the list, so equal sizes mean each
        // visible row appears only once.
        assertEquals(overflow.toString(), new HashSet<>(overflow).size(), overflow.size());
        for (String row : overflow)
            assertFalse(overflow.toString(), row.startsWith("Add to") && overflow.contains(row.replace("Add to", "Remove from")));

        // The group captures the whole href of the link that ends in "#dog".
        Matcher link = Pattern.compile("href=\"([^\"]*#dog)\"").matcher(shownHtml(screen));
        assertTrue(link.find());
        WebView web = (WebView) translation.findViewById(R.id.web);
        // The link is sent to the page's WebViewClient as a tap on it would be; true means the app
        // handles it itself and loads the dog article.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        settle();
        assertTrue(shownHtml(screen).contains("der Hund"));

        tap(translation.findViewById(R.id.back));
        settle();
        assertTrue(shownHtml(screen).contains("die Katze"));
        // Once back has been used, forward must be offered so the reader can return to the linked
        // article.
        assertEquals(View.VISIBLE, translation.findViewById(R.id.forward).getVisibility());
        tap(translation.findViewById(R.id.forward));
        settle();
        assertTrue(shownHtml(screen).contains("der Hund"));

        // find in page, in the action bar: the page finds the typed word twice (reported as the browser does), next steps on
        View bar = translation.getSupportActionBar().getCustomView();
        tap(bar.findViewById(R.id.search));
        InputMethodManager keyboard = (InputMethodManager) translation.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opening find in page must also bring up the soft keyboard.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        ((EditText) bar.findViewById(R.id.input)).setText("Hund");
        ((WebView.FindListener) translation.translationFragment.handheldToolbar.searchBar).onFindResultReceived(0, 2, true);
        assertEquals("1/2", ((TextView) bar.findViewById(R.id.counter)).getText().toString());
        // on a 320dp phone the typed word fits its field, in a light colour on the dark bar
        EditText typed = (EditText) bar.findViewById(R.id.input);
        settle();
        // The width left inside the field's paddings must hold the typed word's measured width, so
        // the word is not cut off.
        assertTrue(typed.getWidth() - typed.getTotalPaddingLeft() - typed.getTotalPaddingRight() >= typed.getPaint().measureText("Hund"));
        assertTrue(Color.luminance(typed.getCurrentTextColor()) > 0.5f);
        tap(bar.findViewById(R.id.next));
        // Stepping to the next match hides the keyboard.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        tap(bar.findViewById(R.id.close));
        // Close hides the whole find container, not just its field.
        assertEquals(View.GONE, bar.findViewById(R.id.searchc).getVisibility());
    }

    /**
     * Job: on a large tablet the words screen has two panes and tapped words' articles show beside the list;
     * the pane's favourites button adds the shown word and then offers to remove it; back shows the word before.
     */
    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void twoPanesShowArticleBesideList() {
        Activity activity = wordsScreen();
        loadPages(activity.findViewById(R.id.translation_fragment));
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Position 10 is opened first and then position 7, so "cat" is shown last and back leads
        // to the article of row 10.
        for (int at : new int[] {10, 7}) {
            list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, at);
            settle(1500);
        }
        // No activity was started: in the two-pane layout both articles were shown inside this
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shownHtml(activity.getWindow().getDecorView()).contains("die Katze"));
        View pane = activity.findViewById(R.id.toolbar_tablet);
        tap(pane.findViewById(R.id.favorites_add));
        settle(1500);
        // After the word is added, the pane offers remove in place of add.
        assertTrue(pane.findViewById(R.id.favorites_del).isShown());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertFalse(menu.findItem(R.id.favorites_add).isVisible());
        // Back is offered because two articles have been viewed in the pane.
        assertTrue(menu.findItem(R.id.back).isVisible());
        shadowOf(activity).clickMenuItem(R.id.back);
        settle(1500);
        assertTrue(shownHtml(activity.getWindow().getDecorView()).contains("der Hund"));
    }

    /** Job: on the words screen, reached from the settings tab's drawer, a shake opens a word's article. */
    @Test
    public void shakeOpensAWord() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the app starts, so the words screen finds it when it
        // is created.
        shadowOf(sensors).addSensor(accelerometer);
        SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
        tapDrawer(settings, DrawerType.MY_DICTIONARIES_PRODUCT);
        Activity words = follow(settings);
        // A single reading of (12, 9, 0) is sent, a vector of length 15; it must be enough for the
        // screen to open an article.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {12, 9, 0}).build());
        settle();
        assertEquals(TranslationActivity.class.getName(), shadowOf(words).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job: the "*#testmode#" query opens the test mode dialog instead of a search. */
    @Test
    public void testModeQueryOpensDialog() {
        CatalogActivity activity = openProduct();
        EditText input = (EditText) activity.findViewById(R.id.input_fld);
        input.setText("*#testmode#");
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TestModeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The field is cleared once the dialog has opened, so the query is not left behind as a
        // search.
        assertEquals("", input.getText().toString());
    }

    /** Lets the drawer slide to its end (DrawerLayout moves it in computeScroll, called when drawn). */
    static void slide(DrawerLayout drawer) {
        // Nothing draws the drawer here, so each of 60 frames of 16 ms (about 960 ms) is followed
        // by the computeScroll call that a draw would make.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Where tapping drawer item (group, child; child -1 for a group) leads: screen, dialog or link scheme. */
    static String tapDrawerItem(int group, int child) {
        // Each call opens a fresh words screen, so the item's result does not depend on what
        // earlier taps left open.
        Intent next = tapDrawerItem(openProduct(), group, child);
        if (next == null)
            return ShadowDialog.getLatestDialog().getClass().getSimpleName();
        // A component is reduced to its simple class name, for example
        // ".settings.SettingsActivity" to "SettingsActivity"; an intent without a component gives
        // its scheme, such as "mailto".
        return next.getComponent() != null ? next.getComponent().getShortClassName().replaceAll(".*\\.", "") : next.getScheme();
    }

    /** The intent tapping drawer item (group, child; child -1 for a group) sends, null for none. */
    static Intent tapDrawerItem(CatalogActivity activity, int group, int child) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.left_drawer);
        drawer.openDrawer(list);
        slide(drawer);
        // The drawer must be fully open before the tap, or the list's click would not be the
        // user's.
        assertTrue(drawer.isDrawerOpen(list));
        ShadowDialog.reset();
        if (child >= 0)
            list.expandGroup(group);
        // The packed position of the group or child is turned into the row index of the flat list,
        // which counts the children of expanded groups; the click passes no view.
        list.performItemClick(null, list.getFlatListPosition(child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child)), 0);
        slide(drawer);
        settle();
        // Tapping an item must also close the drawer.
        assertFalse(drawer.isDrawerOpen(list));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The free product not yet downloaded, under "my dictionaries", leads to the list of the user's products, its download there. */
    @Test
    public void undownloadedProductLeadsToItsDownload() throws Exception {
        // Group 0, child 1 is the free product that has not been downloaded, the second entry of
        // "my dictionaries".
        Intent next = tapDrawerItem(openProduct(), 0, 1);
        Activity manage = Robolectric.buildActivity(CatalogoActivity.class, next).setup().get();
        settle();
        DictionaryInfo product = Catalog.getInstance().getProductById("sample_de_en");
        ListView list = (ListView) manage.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == product)
                list.performItemClick(null, i, i);
        settle();
        Intent pageIntent = shadowOf(manage).getNextStartedActivity();
        // The screen to open is taken from the started intent's component, loaded by name and
        // built as an Activity.
        Activity page = Robolectric.buildActivity(Class.forName(pageIntent.getComponent().getClassName())
                .asSubclass(Activity.class), pageIntent).setup().get();
        settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.dictionary).findViewById(R.id.download).getVisibility());
        // Opening the download page must not make the undownloaded product the current one.
        assertTrue(LaunchApplication.getCurrentProduct() != product);
    }

    /** Job: the drawer opens and each item it lists goes where DrawerLauncher.performNavigation sends it. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        CatalogActivity activity = openProduct();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.left_drawer);
        List<String> where = new ArrayList<String>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            int children = list.getExpandableListAdapter().getChildrenCount(g);
            // A group with no children is tapped as a group (c = -1); otherwise each child is
            // tapped, for example c = 0 to 3 for four children.
            for (int c = children == 0 ? -1 : 0; c < children; c++)
                where.add(tapDrawerItem(g, c));
        }
        // My dictionaries: the bundled product, the undownloaded one (its download), manage, restore (its progress);
        // study: flashcards and the games of the catalog.
        assertEquals(Arrays.asList("CatalogActivity", "CatalogoActivity", "CatalogoActivity", "RestoreProgressDialog",
                "FavoritesActivity", "HistoryActivity", "FCMainActivity", "SettingsGamesActivity", "HangmanStartActivity",
                "SpellingGameStartActivity", "WissenwertesActivity", "CatalogoActivity",
                "SerialRegistrationDialog", "InfoDialog", "SettingsActivity", "AboutActivity", "PrivacyPolicyActivity",
                "HelpActivity", "NewsActivity", "mailto", "market"), where);
    }

    /** From the start, a typed beginning moves the words screen's list to the first word it begins, its row in view. */
    @Test
    public void typedBeginningMovesTheListToItsWord() {
        SettingsActivity settings = openTab(startApp(), TabKind.settings.name(), SettingsActivity.class);
        tapDrawer(settings, DrawerType.MY_DICTIONARIES_PRODUCT);
        CatalogActivity words = follow(settings);
        ListView list = (ListView) words.findViewById(R.id.list);
        // Each pair is the typed beginning and the word it must select: "riv" gives "river", "t"
        // gives "table", and "house" gives itself.
        for (String[] typed : new String[][]{{"riv", "river"}, {"t", "table"}, {"house", "house"}}) {
            ((EditText) words.findViewById(R.id.input_fld)).setText(typed[0]);
            settle();
            int at = list.getSelectedItemPosition();
            assertEquals(typed[1], word(list, at));
            // The selected row must lie between the first and last visible rows, so the list has
            // scrolled it into view.
            assertTrue(at >= list.getFirstVisiblePosition() && at <= list.getLastVisiblePosition());
        }
    }
}
