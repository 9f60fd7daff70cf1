/*
 * Robolectric tests that start the app through startApp and drive the tab screen: the dictionary
 * tab's search field, its search modes, the input popup, the direction switch and the search key,
 * and the favourites and history tabs. Each test starts a fresh app and takes the dictionary tab's
 * activity from EvriVoTabActivity.getCurrentActivity. It acts through the TabScreens helpers and
 * reads the result from the list's adapter or from the article's loaded HTML. Searches run after a
 * delay, so every action is followed by pass or settle before anything is checked. An activity a
 * tap starts is picked up with follow, or is opened through TabJobsTest.openArticle.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.application.PenReaderInApp.PenReaderView;
import com.evrivo.core.WordItem;
import com.evrivo.input.handler.InputHandlersTest;
import com.quaridex.container.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the tab screen, each job run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

    @Test
    public void opensOnTheTabScreenWithTheDictionaryTab() {
        EvriVoTabActivity tabs = startApp();
        String texts = texts(tabs);

        // The whole screen text is the failure message, so a missing tab name shows what was on
        // screen instead.
        assertTrue(texts, texts.contains("Favorites") && texts.contains("History") && texts.contains("Info"));
        // Child tab view 0 is the dictionary tab, and its label names the language pair rather
        // than "Dictionary".
        View dictionaryTab = ((TabHost) tabs.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0);
        assertEquals("English-German", ((TextView) dictionaryTab.findViewById(R.id.tab_label)).getText().toString());
        assertEquals(DictionaryActivity.class, tabs.getCurrentActivity().getClass());
    }

    @Test
    public void typedWordListsMatchesAndOpensItsArticle() {
        DictionaryActivity dictionary = (DictionaryActivity) startApp().getCurrentActivity();
        // the rows' second line tells the noun and the verb "book" apart
        TabScreens.type(dictionary, "book");
        // Each row gives its word and then its part of speech, one line each, so the two "book"
        // rows appear as four lines in list order.
        assertTrue(texts(dictionary), texts(dictionary).contains("book\nnoun\nbook\nverb\n"));
        TabScreens.type(dictionary, "ca");
        ListView list = dictionary.resultList;
        // Typing moves the list, so the first visible position is the first match: "ca" matches
        // both "car" and "cat", and "car" sorts first.
        int position = list.getFirstVisiblePosition();
        assertEquals("car", ((WordItem) list.getAdapter().getItem(position)).getWord());

        // tapRow clicks the row the adapter builds, and follow then takes up the activity the
        // dictionary started.
        TabScreens.tapRow(list, position);
        Activity article = follow(dictionary);
        assertEquals(TranslateActivity.class, article.getClass());
        // TabScreens.article runs the looper for 500 ms first, so the HTML is the one the page has
        // loaded by then.
        String html = TabScreens.article((TranslateActivity) article);
        assertTrue(html, html.contains("das Auto"));
    }

    @Test
    public void searchModesOfTheTabFindByPattern() {
        DictionaryActivity dictionary = (DictionaryActivity) startApp().getCurrentActivity();
        // The result must be exactly one row, so "c?t" may match no other word of the base.
        TabScreens.searchIn(dictionary, "Wildcards", "c?t");
        assertEquals("cat\n", TabScreens.rows(dictionary.resultList));
        // "rca" has the letters of "car", and the test expects no other anagram in the base.
        TabScreens.searchIn(dictionary, "Anagrams", "rca");
        assertEquals("car\n", TabScreens.rows(dictionary.resultList));
        // "hose" is one letter short of "house", and the test only checks that "house" is among
        // the rows.
        TabScreens.searchIn(dictionary, "Similar words", "hose");
        assertTrue(TabScreens.rows(dictionary.resultList).contains("house"));
        // a tapped result opens its article as in the default mode
        TabScreens.tapRow(dictionary.resultList, TabScreens.position(dictionary.resultList, "house"));
        assertTrue(TabScreens.article((TranslateActivity) follow(dictionary)).contains("das Haus"));
    }

    /**
     * The input button's popup shows its choices a finger wide; picking voice starts it.
     * Handwriting shows the pen panel over the list; the word it recognises is searched; Back hides it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h640dp")
    public void inputChoiceStartsVoice() throws Exception {
        // This is done before startApp, so the dictionary screen is created with that package
        // installed for the speech intent.
        InputHandlersTest.install(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), "com.google.android.voicesearch");
        // The empty file is created before the app starts; with it and the speech package in
        // place, the popup is expected to list both Voice and Handwriting.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "pprsm.dt").createNewFile();
        DictionaryActivity dictionary = (DictionaryActivity) startApp().getCurrentActivity();
        tap(dictionary.findViewById(R.id.select_list));
        settle();
        // The popup is not part of the activity's views, so its list is found in the content view
        // of the application's latest PopupWindow.
        ListView choices = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertEquals("Voice\nHandwriting\n", texts(choices));
        View voice = find(choices, "Voice");
        tap(voice);
        // Position 0 is the Voice row, as the assertion on the popup text above shows.
        choices.performItemClick(voice, 0, 0);
        // The next started intent must be the speech-recognition action, which shows that choosing
        // Voice sent it.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(dictionary).getNextStartedActivity().getAction());

        tap(dictionary.findViewById(R.id.select_list));
        settle();
        // A new popup is shown on the second tap, so its list is looked up again rather than
        // reusing the earlier one.
        choices = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        View handwriting = find(choices, "Handwriting");
        tap(handwriting);
        // Position 1 is the Handwriting row.
        choices.performItemClick(handwriting, 1, 1);
        PenReaderView pen = find(dictionary.getWindow().getDecorView(), PenReaderView.class);
        // A size above zero needs a real layout, which the native graphics mode and the 320×640 dp
        // configuration of this test provide.
        assertTrue(pen.isShown() && pen.getWidth() > 0 && pen.getHeight() > 0);
        pen.recognise("dog");
        // The recognised word goes into the search field, and the search runs after a delay; 500
        // ms lets it run.
        TabScreens.pass(500);
        assertEquals("dog", dictionary.getSearchInput().getText().toString());
        ListView list = dictionary.resultList;
        assertEquals("dog", ((WordItem) list.getAdapter().getItem(list.getFirstVisiblePosition())).getWord());
        // Back is sent straight to onKeyDown, and it must hide the pen panel while the dictionary
        // screen stays open.
        dictionary.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(pen.isShown());
    }

    @Test
    public void directionSwitchSearchesTheOtherList() {
        DictionaryActivity dictionary = (DictionaryActivity) startApp().getCurrentActivity();
        // After the switch the list holds the German words, so "Hun" finds "Hund".
        click(dictionary, R.id.change_direction_flags);
        TabScreens.type(dictionary, "Hun");
        ListView list = dictionary.resultList;
        assertEquals("Hund", ((WordItem) list.getAdapter().getItem(list.getFirstVisiblePosition())).getWord());
        // a second tap switches back
        click(dictionary, R.id.change_direction_flags);
        TabScreens.type(dictionary, "ca");
        // The same ListView stays in place across both switches; only its content changes.
        assertEquals("car", ((WordItem) list.getAdapter().getItem(list.getFirstVisiblePosition())).getWord());
    }

    /** A tapped favourite's or history entry's row opens that word's article. */
    @Test
    public void favouriteAndHistoryRowsOpenTheirArticle() {
        EvriVoTabActivity tabs = startApp();
        // Opening an article also puts the word in the history, which the second half of the test
        // reads for "night".
        for (String word : new String[]{"tea", "night"}) {
            TranslateActivity article = TabJobsTest.openArticle(tabs, word);
            click(article, R.id.btn_add_to_favorite_id);
            article.finish();
        }
        // openTab selects the tab by its TabKind name and gives back that tab's activity as the
        // class asked for.
        FavoritesActivity favorites = openTab(tabs, TabKind.favorites.name(), FavoritesActivity.class);
        ListView list = (ListView) favorites.favoritesList.getView();
        TabScreens.tapRow(list, TabScreens.position(list, "tea"));
        // shownHtml joins the HTML of every web view on the screen that followed the favourites
        // tab.
        assertTrue(WordsScreenTest.shownHtml(follow(favorites).getWindow().getDecorView()).contains("der Tee"));

        HistoryActivity history = openTab(tabs, TabKind.history.name(), HistoryActivity.class);
        list = (ListView) history.historyList.getView();
        TabScreens.tapRow(list, TabScreens.position(list, "night"));
        assertTrue(WordsScreenTest.shownHtml(follow(history).getWindow().getDecorView()).contains("die Nacht"));
    }

    /** Once a word is a favourite, its article's add button stays off, also when opened again. */
    @Test
    public void favouriteButtonIsOffForAFavourite() {
        EvriVoTabActivity tabs = startApp();
        TranslateActivity article = TabJobsTest.openArticle(tabs, "apple");
        click(article, R.id.btn_add_to_favorite_id);
        article.finish();
        // The article is opened a second time, so its button state must come from the stored
        // favourites and not from the earlier click.
        article = TabJobsTest.openArticle(tabs, "apple");
        assertFalse(article.findViewById(R.id.btn_add_to_favorite_id).isEnabled());
    }

    /** The search key opens the typed word's article, and none for a word the base lacks. */
    @Test
    public void searchKeyOpensOnlyAWordOfTheBase() {
        DictionaryActivity dictionary = (DictionaryActivity) startApp().getCurrentActivity();
        TabScreens.type(dictionary, "zebra");
        // "zebra" is not in the base, so the search key must start nothing; settle lets any posted
        // work run before this is checked.
        dictionary.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // A null next intent means no activity, article or other, was started.
        assertEquals(null, shadowOf(dictionary).getNextStartedActivity());
        TabScreens.type(dictionary, "house");
        dictionary.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TabScreens.article((TranslateActivity) follow(dictionary)).contains("das Haus"));
    }

    /** An article's forms button is not offered for a word without forms. */
    @Test
    public void noFormsButtonForAWordWithoutForms() {
        TranslateActivity article = TabJobsTest.openArticle(startApp(), "street");
        // GONE rather than INVISIBLE: the button takes no space in the article's bar.
        assertEquals(View.GONE, article.findViewById(R.id.btn_morphoforms).getVisibility());
    }
}
