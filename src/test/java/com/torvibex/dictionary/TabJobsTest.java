package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.evrivo.settings.SettingsActivity;
import com.quaridex.container.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 4: the other tabs and the article screens, each job run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class TabJobsTest {

    /** From the start: types the word in the dictionary tab and opens its row's article. */
    static TranslateActivity openArticle(EvriVoTabActivity tabs, String word) {
        DictionaryActivity dictionary = (DictionaryActivity) tabs.getCurrentActivity();
        TabScreens.type(dictionary, word);
        TabScreens.tapRow(dictionary.resultList, TabScreens.position(dictionary.resultList, word));
        return (TranslateActivity) TabScreens.follow(dictionary);
    }

    @Test
    public void emptySearchListsTheWholeList() {
        DictionaryActivity dictionary = (DictionaryActivity) TabScreens.start().getCurrentActivity();
        TabScreens.type(dictionary, "car");
        TabScreens.type(dictionary, "");
        assertEquals(33, dictionary.resultList.getCount());
        // a pattern mode with nothing typed lists the whole list too
        TabScreens.searchIn(dictionary, com.evrivo.core.search.SearchMode.WILL_CARD, "");
        assertEquals(33, dictionary.resultList.getCount());
    }

    @Test
    public void wordAddedToFavouritesIsInTheFavouritesTab() {
        EvriVoTabActivity tabs = TabScreens.start();
        TranslateActivity article = openArticle(tabs, "cat");
        TabScreens.click(article, R.id.btn_add_to_favorite_id);
        article.finish();
        Activity favorites = TabScreens.tab(tabs, TabKind.favorites);
        assertTrue(TabScreens.texts(favorites), TabScreens.texts(favorites).contains("cat"));
    }

    @Test
    public void openedWordIsInTheHistoryTabUntilCleared() {
        EvriVoTabActivity tabs = TabScreens.start();
        openArticle(tabs, "dog").finish();
        Activity history = TabScreens.tab(tabs, TabKind.history);
        assertTrue(TabScreens.texts(history), TabScreens.texts(history).contains("dog"));
        Shadows.shadowOf(history).clickMenuItem(R.id.clear);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(TabScreens.texts(history), TabScreens.texts(history).contains("dog"));
    }

    @Test
    public void settingsTabKeepsItsSetting() {
        EvriVoTabActivity tabs = TabScreens.start();
        Activity settings = TabScreens.tab(tabs, TabKind.settings);
        boolean before = SettingsActivity.isKeyboardEnabled(settings);
        CompoundButton box = TabScreens.find(settings.getWindow().getDecorView(), CompoundButton.class);
        box.performClick();
        assertEquals(!before, SettingsActivity.isKeyboardEnabled(settings));
    }

    @Test
    public void infoTabListsItsItems() {
        EvriVoTabActivity tabs = TabScreens.start();
        InfoActivity info = (InfoActivity) TabScreens.tab(tabs, TabKind.info);
        ListView about = (ListView) info.findViewById(R.id.about_list);
        assertTrue(about.getAdapter().getCount() > 0);
        System.out.println(TabScreens.texts(info));
    }

    @Test
    public void sharedTextIsTranslated() {
        TabScreens.start();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "car");
        Activity share = Robolectric.buildActivity(ShareTranslateActivity.class, send).setup().get();
        TabScreens.pass(500);
        Activity next = TabScreens.follow(share);
        assertNotNull(next);
        System.out.println("share -> " + next.getClass());
        String html = TabScreens.article((TranslateActivity) next);
        assertTrue(html, html.contains("das Auto"));
    }

    @Test
    public void tappedWordOfATextIsTranslated() {
        TabScreens.start();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "the cat and the dog");
        Activity share = Robolectric.buildActivity(ShareTranslateActivity.class, send).setup().get();
        TabScreens.pass(500);
        TranslateStrActivity text = (TranslateStrActivity) TabScreens.follow(share);
        Spanned spanned = (Spanned) text.textView.getText();
        int at = spanned.toString().indexOf("dog");
        ClickableSpan[] spans = spanned.getSpans(at, at + 1, ClickableSpan.class);
        spans[0].onClick(text.textView);
        TabScreens.pass(500);
        String html = org.robolectric.Shadows.shadowOf((android.webkit.WebView) text.findViewById(R.id.translate)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Hund"));
    }

    @Test
    public void wordFormsOpenInMorphoForms() {
        EvriVoTabActivity tabs = TabScreens.start();
        TranslateActivity article = openArticle(tabs, "write");
        TabScreens.click(article, R.id.btn_morphoforms);
        Activity forms = TabScreens.follow(article);
        assertEquals(MorphoFormsActivity.class, forms.getClass());
        ViewGroup switcher = ((MorphoFormsActivity) forms).switcher;
        String html = "";
        for (int i = 0; i < switcher.getChildCount(); i++) {
            ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf((WebView) switcher.getChildAt(i).findViewById(R.id.translate_web)).getLastLoadDataWithBaseURL();
            html += page == null ? "" : page.data;
        }
        assertTrue(html, html.contains("written"));
    }
}
