package com.torvibex.dictionary;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.evrivo.core.WordItem;
import com.quaridex.container.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the start and the tab screen, each job run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

    @Test
    public void opensOnTheTabScreenWithTheDictionaryTab() {
        EvriVoTabActivity tabs = TabScreens.start();
        String texts = TabScreens.texts(tabs);

        assertTrue(texts, texts.contains("Favorites") && texts.contains("History") && texts.contains("Info"));
        assertEquals(DictionaryActivity.class, tabs.getCurrentActivity().getClass());
    }

    @Test
    public void typedWordListsMatchesAndOpensItsArticle() {
        DictionaryActivity dictionary = (DictionaryActivity) TabScreens.start().getCurrentActivity();
        TabScreens.type(dictionary, "ca");
        ListView list = dictionary.resultList;
        int position = list.getFirstVisiblePosition();
        assertEquals("car", ((WordItem) list.getAdapter().getItem(position)).getWord());

        TabScreens.tapRow(list, position);
        Activity article = TabScreens.follow(dictionary);
        assertEquals(TranslateActivity.class, article.getClass());
        String html = TabScreens.article((TranslateActivity) article);
        assertTrue(html, html.contains("das Auto"));
    }
}
