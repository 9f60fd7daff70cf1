/*
 * Robolectric tests of the info screens reached through the drawer: the news feed from a local
 * news server, the about and help pages, the outgoing mail and store intents, the topic lists, the
 * privacy and terms pages, and entries that a fed catalog adds. Each test starts the app, opens
 * the settings tab, taps a drawer entry and checks the text of the screen that the tap started,
 * read back with follow. Tests that start a server stop it in a finally block. Tests that feed a
 * catalog call dropCatalog in a finally block, so a failed assertion does not leave shared state
 * for the next test.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evrivo.settings.SettingsActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.TranslationActivity;
import com.quaridex.stubs.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * The news server is started from the feed file before any screen opens, and the finally block
     * stops it even when an assertion fails.
     */
    @Test
    public void newsListsTheFeedAndOpensAnItem() throws Exception {
        NewsServer server = NewsServer.start(new File("stubs/news/news.json"));
        try {
            SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
            tapDrawer(settings, DrawerType.INFO_NEWS);
            Activity news = follow(settings);
            // The feed arrives after the screen opens, so the loop settles at most 50 times until
            // the list holds the two expected entries; if they never arrive, the assertions below
            // fail with the shown text as their message.
            for (int i = 0; i < 50 && ((ListView) news.findViewById(R.id.list)).getCount() < 2; i++)
                settle();
            ListView list = (ListView) news.findViewById(R.id.list);
            String shown = texts(list);
            assertTrue(shown, shown.contains("New dictionary update available"));
            assertTrue(shown, shown.contains("Welcome to the dictionary news"));

            // Position 1 serves as both the child index and the adapter position, which match only
            // while the list is scrolled to the top; the entry there is the welcome item whose
            // page is checked below.
            list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
            settle();
            Activity item = follow(news);
            assertTrue(item instanceof NewsContentActivity);
            String content = page(item);
            assertTrue(content, content.contains("Welcome to the dictionary news"));
            assertTrue(content, content.contains("Here you will find news about your dictionaries."));
        } finally {
            server.stop();
        }
    }

    /** On a tablet the news list keeps its pane when the screen is turned. */
    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void newsOnATabletIsBuiltAgainWhenTurned() throws Exception {
        NewsServer server = NewsServer.start(new File("stubs/news/news.json"));
        try {
            SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
            tapDrawer(settings, DrawerType.INFO_NEWS);
            ActivityController<Activity> news = followed(settings);
            // recreate destroys and rebuilds the activity as a configuration change would under
            // the landscape tablet qualifiers; later reads use news.get() because the old instance
            // is gone.
            news.recreate();
            settle();
            for (int i = 0; i < 50 && ((ListView) news.get().findViewById(R.id.list)).getCount() < 2; i++)
                settle();
            assertTrue(texts(news.get()), texts(news.get()).contains("Welcome to the dictionary news"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aboutAndHelpOpenWithTheirContent() {
        SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
        tapDrawer(settings, DrawerType.INFO_SOFTWARE);
        Activity about = follow(settings);
        String page = page(about);
        assertTrue(page, page.contains("Quaridex"));
        assertTrue(page, page.contains("support@localhost"));

        // The about screen is itself a drawer host, so the help entry is tapped on it and the help
        // screen is taken from what about started.
        tapDrawer((AboutActivity) about, DrawerType.INFO_HELP);
        Activity help = follow(about);
        assertTrue(help instanceof HelpActivity);
        page = page(help);
        // The help page is compared as raw markup, so the heading and paragraph tags belong to the
        // expected text.
        assertTrue(page, page.contains("<h3>Search modes</h3><p>Besides the headword search you can search with wildcards"));
    }

    @Test
    public void reportAProblemAndRateTheAppSendTheirIntents() {
        SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
        tapDrawer(settings, DrawerType.INFO_REPORT_PROBLEM);
        // These entries leave the app and build no screen; the test reads the started intents from
        // the shadow in the order they were sent.
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@localhost", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App: " + settings.getPackageName()));

        tapDrawer(settings, DrawerType.INFO_RATE_APP);
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());
    }

    @Test
    public void wissenswertesListsItsItemsAndOpensOne() {
        SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
        tapDrawer(settings, DrawerType.WISSENSWERTES);
        Activity info = follow(settings);
        ListView list = (ListView) info.findViewById(R.id.list);
        // Each row appears as its text followed by a newline, so three topics give three lines.
        assertEquals("Animals\nFood and drink\nTravel\n", texts(list));
        // a topic opens its words; the bread crumb names it and goes back to the topics
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        settle();
        assertEquals("cat\ndog\nmouse\n", texts(list));
        // Clicking the bread crumb's text brings the same list view back to the topics, which is
        // why list is reused without another lookup.
        click(info, "Topics / Animals");
        assertEquals("Animals\nFood and drink\nTravel\n", texts(list));
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        settle();

        // After the first topic is reopened, position 0 holds cat, as the word list asserted above
        // shows.
        int cat = 0;
        list.performItemClick(list.getChildAt(cat), cat, list.getItemIdAtPosition(cat));
        settle();
        Intent article = shadowOf(info).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("Topics", article.getBundleExtra("flags").getString("flag_title"));
        // Robolectric only records the started intent, so the translation screen is built from
        // that intent to check the article's page.
        TranslationActivity shown = Robolectric.buildActivity(TranslationActivity.class, article).setup().get();
        settle();
        String html = page(shown);
        assertTrue(html, html.contains("die Katze"));
    }

    @Test
    public void privacyPolicyOpensWithItsText() {
        SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
        tapDrawer(settings, DrawerType.INFO_PRIVACY_POLICY);
        Activity privacy = follow(settings);
        assertTrue(privacy instanceof PrivacyPolicyActivity);
        String page = page(privacy);
        assertTrue(page, page.contains(privacy.getString(R.string.privacy_policy_text)));
    }

    /** The terms page stands only for a brand with two or more term documents: PONS' lite products. */
    @Test
    public void termsOfUseOpenWithTheirDocuments() throws Exception {
        feedCatalog("pons", "12151");
        try {
            SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
            tapDrawer(settings, DrawerType.MY_DICTIONARIES_PRODUCT);
            // Picking the product entry makes the fed product current, and the terms page shown
            // next depends on that product.
            assertEquals("12151", com.torvibex.dictionary.LaunchApplication.getCurrentProduct().code);
            // Drains the screen that the product entry started, so follow below reaches the terms
            // screen and not that one.
            shadowOf(settings).getNextStartedActivity();
            tapDrawer(settings, DrawerType.INFO_EULA);
            Activity terms = follow(settings);
            assertTrue(terms instanceof com.torvibex.dictionary.TermsOfUseActivity);
            String page = page(terms);
            assertTrue(page, page.contains(">Terms of use of the shop</a>"));
            assertTrue(page, page.contains(">Terms of use of the app</a>"));
            assertTrue(page, page.contains("Nutzungsbedingungen-APP"));
        } finally {
            dropCatalog();
        }
    }

    /** CAMBRIDGE's drawer opens its one additional list: a topic opens its words, home (shown then) returns to the topics. */
    @Test
    public void additionalListsHomeReturnsToItsTop() throws Exception {
        feedCatalog("cambridge", "sample_en_de");
        try {
            SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
            tapDrawer(settings, DrawerType.WISSENSWERTES);
            Activity info = follow(settings);
            assertEquals("Good to know", info.getTitle().toString());
            // At the top level no view shows Home; it appears only after a topic opens, which the
            // click below relies on.
            assertNull(find(info.getWindow().getDecorView(), "Home"));
            ListView list = (ListView) info.findViewById(R.id.list);
            list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
            settle();
            assertEquals("cat\ndog\nmouse\n", texts(list));
            click(info, "Home");
            assertEquals("Animals\nFood and drink\nTravel\n", texts(list));
        } finally {
            dropCatalog();
        }
    }

    /** OALD9's drawer lists the additional list's entries under Info: each opens its own page; back on the words screen, its headwords list and open. */
    @Test
    public void infoEntriesOpenTheirOwnPages() throws Exception {
        feedCatalogWithDemo("oald9", "sample_en_de");
        try {
            MainNavDrawerActivity words = wordsScreen();
            // The extra argument picks the info entry by its label.
            tapDrawer(words, DrawerType.INFO_SOFTWARE, "Food and drink");
            Activity info = follow(words);
            String page = page(info);
            assertTrue(page, page.contains("Essen und Trinken"));
            // back on the words screen, its rows are the headwords and a tapped one opens its article
            info.onBackPressed();
            settle();
            ListView list = (ListView) words.findViewById(R.id.list);
            // 33 is the number of headwords in the fed demo's word list.
            assertEquals(33, list.getCount());
            View row = find(list, "bread");
            // find returns the view that holds the text, which may sit nested inside a row;
            // walking up to the list's direct child gives the row that tap acts on.
            while (row.getParent() != list)
                row = (View) row.getParent();
            tap(row);
            page = page(follow(words));
            assertTrue(page, page.contains("das Brot"));
            // wordsScreen is asked for again after the article opened, and its first row must
            // still be the first headword.
            assertEquals("angel", texts(((ListView) wordsScreen().findViewById(R.id.list)).getChildAt(0)).trim());
        } finally {
            dropCatalog();
        }
    }
}
