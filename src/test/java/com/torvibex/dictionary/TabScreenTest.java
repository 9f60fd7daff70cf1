package com.torvibex.dictionary;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 4: the start and the tab screen, each job run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

    @Test
    public void opensOnTheTabScreenWithTheDictionaryTab() {
        EvriVoTabActivity tabs = TabScreens.start();
        String texts = TabScreens.texts(tabs);
        System.out.println(texts);
        assertTrue(texts, texts.contains("Favorites") && texts.contains("History") && texts.contains("Info"));
        assertEquals(DictionaryActivity.class, tabs.getCurrentActivity().getClass());
    }
}
