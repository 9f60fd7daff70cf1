/*
 * Runs the app's tab host and article screens under Robolectric, each test starting from the
 * launcher through startApp or from a share intent. openArticle is the common route: it types a
 * word in the dictionary tab, taps that word's row and returns the article screen the row starts.
 * Other tabs are reached through openTab by TabKind name. Assertions read shown texts, list
 * counts, toasts and the HTML last loaded into web views.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evrivo.settings.SettingsActivity;
import com.quaridex.container.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The other tabs and the article screens, each job run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class TabJobsTest {

    /** From the start: types the word in the dictionary tab and opens its row's article. */
    static TranslateActivity openArticle(EvriVoTabActivity tabs, String word) {
        // The cast holds only while the dictionary tab is current, as it is right after startApp.
        DictionaryActivity dictionary = (DictionaryActivity) tabs.getCurrentActivity();
        TabScreens.type(dictionary, word);
        TabScreens.tapRow(dictionary.resultList, TabScreens.position(dictionary.resultList, word));
        return (TranslateActivity) follow(dictionary);
    }

    @Test
    public void emptySearchListsTheWholeList() {
        DictionaryActivity dictionary = (DictionaryActivity) startApp().getCurrentActivity();
        TabScreens.type(dictionary, "car");
        TabScreens.type(dictionary, "");
        // Typing and then clearing must bring back all 33 headwords, the same full count that
        // infoTabListsItsItems expects.
        assertEquals(33, dictionary.resultList.getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wordsAddedToFavouritesAreInTheFavouritesTabInTheChosenOrder() {
        EvriVoTabActivity tabs = startApp();
        for (String word : new String[] {"dog", "cat"}) {
            TranslateActivity article = openArticle(tabs, word);
            click(article, R.id.btn_add_to_favorite_id);
            assertEquals("Added to your favorites.", ShadowToast.getTextOfLatestToast());
            article.finish();
        }
        Activity favorites = openTab(tabs, TabKind.favorites.name(), FavoritesActivity.class);
        // The default order puts cat, added last, before dog. "Z to A" then puts dog first, and
        // "Newest first" brings cat back to the front.
        assertTrue(texts(favorites), texts(favorites).indexOf("cat") < texts(favorites).indexOf("dog"));
        sortFavorites(favorites, "Z to A");
        assertTrue(texts(favorites), texts(favorites).indexOf("dog") < texts(favorites).indexOf("cat"));
        sortFavorites(favorites, "Newest first");
        assertTrue(texts(favorites), texts(favorites).indexOf("cat") < texts(favorites).indexOf("dog"));
    }

    /** Taps the favourites' sort item and the order's row of the popup it opens; the row's label reads on the popup. */
    private static void sortFavorites(Activity favorites, String order) {
        Shadows.shadowOf(favorites).clickMenuItem(R.id.sort);
        // The sort item opens a popup whose content is a ListView of orders. The view found by its
        // label sits inside the clickable row, so its parent is tapped.
        ListView orders = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        settle();
        View row = find(orders, order);
        assertTrue(order, readable((TextView) row));
        tap((View) row.getParent());
        settle();
    }

    @Test
    public void openedWordIsInTheHistoryTabUntilCleared() {
        EvriVoTabActivity tabs = startApp();
        openArticle(tabs, "dog").finish();
        Activity history = openTab(tabs, TabKind.history.name(), HistoryActivity.class);
        assertTrue(texts(history), texts(history).contains("dog"));
        Shadows.shadowOf(history).clickMenuItem(R.id.clear);
        // The main looper is idled so work queued by clear has run before the texts are read
        // again.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(texts(history), texts(history).contains("dog"));
    }

    @Test
    public void settingsTabKeepsItsSetting() {
        EvriVoTabActivity tabs = startApp();
        Activity settings = openTab(tabs, TabKind.settings.name(), SettingsActivity.class);
        // Tapping the first CompoundButton on the settings screen must flip the stored keyboard
        // setting as read back through SettingsActivity.
        boolean before = SettingsActivity.isKeyboardEnabled(settings);
        CompoundButton box = find(settings.getWindow().getDecorView(), CompoundButton.class);
        tap(box);
        assertEquals(!before, SettingsActivity.isKeyboardEnabled(settings));
    }

    /**
     * Back is sent through the tab host as a down and up pair, as a key press arrives, and the app
     * then settles.
     */
    private static void back(EvriVoTabActivity tabs) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            tabs.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        settle();
    }

    @Test
    public void infoTabListsItsItems() {
        EvriVoTabActivity tabs = startApp();
        InfoActivity info = openTab(tabs, TabKind.info.name(), InfoActivity.class);
        ListView about = (ListView) info.findViewById(R.id.about_list);
        assertTrue(about.getAdapter().getCount() > 0);
        ListView topics = info.additionalList;
        // Tapping the Animals topic replaces the rows of the same topics list with that topic's
        // words.
        TabScreens.tapRow(topics, TabScreens.position(topics, "Animals"));
        assertEquals("cat\ndog\nmouse\n", TabScreens.rows(topics));
        // the words screen keeps its headwords after a topic,
        assertEquals(33, ((ListView) wordsScreen(tabs).findViewById(R.id.list)).getCount());
        openTab(tabs, TabKind.info.name(), InfoActivity.class);
        // and the topic word's page links to the word's article in the dictionary
        TabScreens.tapRow(topics, TabScreens.position(topics, "dog"));
        TranslateActivity page = (TranslateActivity) follow(info);
        // The page links dog by an href ending in #dog. That link is handed to the web view client
        // as if tapped, and the page must then show the word's German article text.
        Matcher link = Pattern.compile("href=\"([^\"]*#dog)\"").matcher(TabScreens.article(page));
        assertTrue(link.find());
        WebView web = page.translator.getWebView();
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        assertTrue(TabScreens.article(page).contains("der Hund"));
        page.finish();
        // The first back returns the info list to its topics. The second leaves the info tab for
        // the dictionary, which still lists all 33 headwords.
        back(tabs);
        assertEquals("Animals\nFood and drink\nTravel\n", TabScreens.rows(topics));
        back(tabs);
        assertEquals(33, ((DictionaryActivity) tabs.getCurrentActivity()).resultList.getCount());
    }

    @Test
    public void sharedTextIsTranslated() {
        // shared into the app that is not running: the share target opens the product's base itself
        mountStorage();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "car");
        Activity share = Robolectric.buildActivity(ShareTranslateActivity.class, send).setup().get();
        TabScreens.pass(500);
        Activity next = follow(share);
        assertNotNull(next);
        System.out.println("share -> " + next.getClass());
        String html = TabScreens.article((TranslateActivity) next);
        assertTrue(html, html.contains("das Auto"));
    }

    @Test
    public void tappedWordOfATextIsTranslated() {
        startApp();
        // A text of several words opens TranslateStrActivity, where each word carries a
        // ClickableSpan. The span at the first letter of dog is clicked, and the translate web
        // view must then hold Hund.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "the cat and the dog");
        Activity share = Robolectric.buildActivity(ShareTranslateActivity.class, send).setup().get();
        TabScreens.pass(500);
        TranslateStrActivity text = (TranslateStrActivity) follow(share);
        Spanned spanned = (Spanned) text.textView.getText();
        int at = spanned.toString().indexOf("dog");
        ClickableSpan[] spans = spanned.getSpans(at, at + 1, ClickableSpan.class);
        spans[0].onClick(text.textView);
        TabScreens.pass(500);
        String html = org.robolectric.Shadows.shadowOf((android.webkit.WebView) text.findViewById(R.id.translate)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Hund"));
    }

    @Test
    public void soundButtonPlaysTheWordsSoundAndSearchButtonOpensTheSearch() {
        hearSounds();
        TranslateActivity article = openArticle(startApp(), "dog");
        TabScreens.article(article);
        click(article, R.id.btn_sound);
        String sound = heard();
        assertTrue(String.valueOf(sound), sound != null && sound.contains("dog"));
        click(article, R.id.select_search);
        assertTrue(article.searchPanel.isShown());
    }

    @Test
    public void picturesShowInRowAndArticle() {
        EvriVoTabActivity tabs = startApp();
        DictionaryActivity dictionary = (DictionaryActivity) tabs.getCurrentActivity();
        TabScreens.type(dictionary, "cat");
        ListView rows = dictionary.resultList;
        View row = rows.getAdapter().getView(TabScreens.position(rows, "cat"), null, rows);
        // Index 0 of getCompoundDrawables is the start-side drawable, so the cat row must show a
        // picture there. The article embeds the picture as a base64 PNG data URI.
        assertNotNull(((TextView) row.findViewById(android.R.id.text1)).getCompoundDrawables()[0]);
        String html = TabScreens.article(openArticle(tabs, "cat"));
        assertTrue(html, html.contains("<img src=\"data:image/png;base64,"));
    }

    @Test
    public void wordFormsOpenInMorphoForms() {
        EvriVoTabActivity tabs = startApp();
        TranslateActivity article = openArticle(tabs, "write");
        TabScreens.article(article);
        assertEquals(View.VISIBLE, article.findViewById(R.id.btn_morphoforms).getVisibility());
        click(article, R.id.btn_morphoforms);
        Activity forms = follow(article);
        assertEquals(MorphoFormsActivity.class, forms.getClass());
        ViewGroup switcher = ((MorphoFormsActivity) forms).switcher;
        String html = "";
        // The HTML of all switcher pages is joined, so the check does not depend on which page
        // holds the forms; one page containing written is enough.
        for (int i = 0; i < switcher.getChildCount(); i++) {
            ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf((WebView) switcher.getChildAt(i).findViewById(R.id.translate_web)).getLastLoadDataWithBaseURL();
            html += page == null ? "" : page.data;
        }
        assertTrue(html, html.contains("written"));
        // next pages to the first form alone, titled with it; prev shows
        tap(forms.findViewById(R.id.next));
        settle();
        assertEquals("write", ((TextView) forms.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, forms.findViewById(R.id.prev).getVisibility());
        // The page now shown is read from the switcher's current view rather than from the joined
        // text above.
        String shown = Shadows.shadowOf((WebView) ((ViewSwitcher) switcher).getCurrentView().findViewById(R.id.translate_web)).getLastLoadDataWithBaseURL().data;
        assertFalse(shown, shown.contains("written"));
    }
}
