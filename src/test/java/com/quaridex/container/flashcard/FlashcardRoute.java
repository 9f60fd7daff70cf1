package com.quaridex.container.flashcard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.container.CatalogActivity;
import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;
import com.quaridex.container.ProductSelector;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.quaridex.container.ScreenRoutes.*;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the flashcard tests: the app's own start and the routes it follows. */
final class FlashcardRoute {

    /** Launcher -> Start -> the screen Start opens. */
    static Activity start() throws Exception {
        Activity next = startApp();
        // the bundled product, opened as the catalog's product screen selects it
        DictionaryInfo product = Catalog.getInstance().getProducts().get(0);
        ProductSelector.selectProduct(product, LicenseType.fromDictionary(product));
        session().initEngine(false);
        return next;
    }

    static DictionaryController session() {
        return LaunchApplication.getInstance().getOrCreateSession();
    }

    /** The stored card set of a word. */
    static FlashCardBox box(String word) {
        for (FlashCardBox box : session().getFlashcards().getCards())
            if (box.getWord().equals(word))
                return box;
        return null;
    }

    /** The titles of a list's rows, as shown. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return rows;
    }

    /** The n-th word of the dictionary's first list, as the words list shows it. */
    static WordItem word(int word) {
        return session().getDefaultDictionary().getWordItem(0, word, false);
    }

    /** A card for the n-th word of the current dictionary, as the article's "add card" stores it. */
    static FlashCardBox addCard(int word) {
        FlashCardBox box = FlashCardBox.create(word(word));
        session().getFlashcards().add(box);
        session().getFlashcards().save();
        return box;
    }

    /** The words screen of the opened product (as ProductSelector opens it), then the article of its n-th row. */
    static Activity openArticle(int row) throws Exception {
        return openArticle(openWords(), row);
    }

    /** The words screen of the opened product, as ProductSelector opens it. */
    static Activity openWords() throws Exception {
        // the sets' first load writes them back three times; Robolectric cannot deliver ordered
        // broadcasts that overlap to one receiver, so the writes end before the words screen listens
        session().getFlashcards();
        settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("force", true);
        Activity words = Robolectric.buildActivity(CatalogActivity.class, intent).setup().get();
        settle();
        return words;
    }

    /** The article of the words screen's n-th row. */
    static Activity openArticle(Activity words, int row) throws Exception {
        ListView list = words.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        settle();
        return followLoadingPages(words);
    }

    /** The drawer's STUDY -> FLASHCARD entry, as the drawer runs it, after adding cards for the given words. */
    static Activity openHub(int... words) throws Exception {
        Activity tabs = start();
        for (int word : words)
            addCard(word);
        DrawerLauncher.navigateOrDefer(null, tabs, DrawerType.FLASHCARD, null);
        return followLoadingPages(tabs);
    }

    /**
     * The drawer's flashcard import (FLASHCARD with a payload): the hub asks for a file, the user
     * picks the given one, the import screen reads it. Returns the import screen once it is done.
     */
    static Activity importFile(Activity host, File file) throws Exception {
        DrawerLauncher.navigateOrDefer(null, host, DrawerType.FLASHCARD, true);
        Activity hub = followLoadingPages(host);
        Intent pick = shadowOf(hub).getNextStartedActivity();
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        Activity cap = followLoadingPages(hub);
        for (int i = 0; i < 50 && !cap.isFinishing(); i++)
            settle();
        return cap;
    }
}
