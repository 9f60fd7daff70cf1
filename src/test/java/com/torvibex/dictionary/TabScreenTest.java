package com.torvibex.dictionary;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evrivo.core.WordItem;
import com.evrivo.core.search.SearchMode;
import com.quaridex.container.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the start and the tab screen, each job run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

    @Test
    public void opensOnTheTabScreenWithTheDictionaryTab() {
        EvriVoTabActivity tabs = startApp();
        String texts = texts(tabs);

        assertTrue(texts, texts.contains("Favorites") && texts.contains("History") && texts.contains("Info"));
        View dictionaryTab = ((TabHost) tabs.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0);
        assertEquals("English-German", ((TextView) dictionaryTab.findViewById(R.id.tab_label)).getText().toString());
        assertEquals(DictionaryActivity.class, tabs.getCurrentActivity().getClass());
    }

    @Test
    public void typedWordListsMatchesAndOpensItsArticle() {
        DictionaryActivity dictionary = (DictionaryActivity) startApp().getCurrentActivity();
        TabScreens.type(dictionary, "ca");
        ListView list = dictionary.resultList;
        int position = list.getFirstVisiblePosition();
        assertEquals("car", ((WordItem) list.getAdapter().getItem(position)).getWord());

        TabScreens.tapRow(list, position);
        Activity article = follow(dictionary);
        assertEquals(TranslateActivity.class, article.getClass());
        String html = TabScreens.article((TranslateActivity) article);
        assertTrue(html, html.contains("das Auto"));
    }

    @Test
    public void searchModesOfTheTabFindByPattern() {
        DictionaryActivity dictionary = (DictionaryActivity) startApp().getCurrentActivity();
        TabScreens.searchIn(dictionary, SearchMode.WILL_CARD, "c?t");
        assertEquals("cat\n", TabScreens.rows(dictionary.resultList));
        TabScreens.searchIn(dictionary, SearchMode.ANAGRAM, "rca");
        assertEquals("car\n", TabScreens.rows(dictionary.resultList));
        TabScreens.searchIn(dictionary, SearchMode.FUZZY, "hose");
        assertTrue(TabScreens.rows(dictionary.resultList).contains("house"));
    }

    @Test
    public void directionSwitchSearchesTheOtherList() {
        DictionaryActivity dictionary = (DictionaryActivity) startApp().getCurrentActivity();
        click(dictionary, R.id.change_direction_flags);
        TabScreens.type(dictionary, "Hun");
        ListView list = dictionary.resultList;
        assertEquals("Hund", ((WordItem) list.getAdapter().getItem(list.getFirstVisiblePosition())).getWord());
    }
}
