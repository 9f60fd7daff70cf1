/*
 * Starts the app through its launcher activity and takes the dictionary session the start opens.
 * Each test then queries the bundled sample base through that session. startApp idles the main
 * looper, up to 200 rounds of 20 ms, until Start asks for the tab screen, and builds that screen
 * before reading LaunchApplication's session. The tests cover exact, prefix, wildcard, anagram and
 * full-text search, article HTML, and the asynchronous translation lookup.
 */
package com.evrivo.core;

import android.content.Intent;
import android.os.Looper;

import com.evrivo.translation.TranslationFinder;
import com.quaridex.container.ResultCallback;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.EvriVoTabActivity;
import com.torvibex.dictionary.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bundled sample base opened by the app's own start, searched and rendered. */
@RunWith(RobolectricTestRunner.class)
public class CoreLookupTest {

    private DictionaryController session;
    private Dictionary dictionary;

    @Before
    public void startApp() throws Exception {
        Start start = Robolectric.buildActivity(Start.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent tabs = null;
        for (int i = 0; i < 200 && tabs == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            tabs = shadowOf(start).getNextStartedActivity();
            Thread.sleep(20);
        }
        // Fails only when no intent arrived within about 4 seconds of polling.
        assertNotNull("the start opens the tab screen", tabs);
        Robolectric.buildActivity(EvriVoTabActivity.class, tabs).setup();
        // The session comes from the application singleton after the tab screen is set up, so the
        // tests use the one the app itself opened.
        session = LaunchApplication.getInstance().getOrCreateSession();
        dictionary = session.getDictionary();
    }

    @Test
    public void findsExactAndPrefix() {
        assertEquals("book", dictionary.getWord(dictionary.findExact("book")));
        assertEquals("bread", dictionary.getWord(dictionary.findNearest("bre")));
        // Expects -1 from findExact when no word matches exactly, even though findNearest finds
        // "bread" for the same prefix.
        assertEquals(-1, dictionary.findExact("bre"));
    }

    @Test
    public void searchModes() {
        // Each search is expected to return 0, the index of its first hit, and to leave "cat"
        // readable at index 0 through getWord.
        assertEquals(0, dictionary.searchWildcard("c?t"));
        assertEquals("cat", dictionary.getWord(0));
        assertEquals(0, dictionary.searchAnagram("tac"));
        assertEquals("cat", dictionary.getWord(0));
        // Only asks for a non-negative result: the German word occurs somewhere in the articles'
        // text.
        assertTrue(dictionary.searchFulltext("Katze") >= 0);
    }

    @Test
    public void buildsArticleHtml() {
        WordItem item = dictionary.getWordItem((String) null, dictionary.findExact("cat"), false, false);
        String html = session.renderArticle(item);
        assertTrue(html, html.contains("Katze"));
    }

    @Test
    public void wordNotInDictionaryHasNoTranslation() throws Exception {
        WordItem item = dictionary.getWordItem((String) null, dictionary.findExact("cat"), false, false);
        assertNotNull(translate(item));
        // Changes the word after the item was built, expecting the translation to follow the
        // item's word, not its index: "zzzyx" gives null.
        item.setWord("zzzyx");
        assertNull(translate(item));
    }

    /**
     * Blocks the test thread until the callback fires. The AtomicReference carries the result
     * across threads, and the assertion fails the test if nothing arrives within 10 seconds. It
     * returns null when the callback gave null.
     */
    private static String translate(WordItem item) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> text = new AtomicReference<String>();
        TranslationFinder.getInstance().translateAsync(item, new ResultCallback<String, Void>() {
            @Override
            public Void onResult(String result) {
                text.set(result);
                done.countDown();
                return null;
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return text.get();
    }
}
