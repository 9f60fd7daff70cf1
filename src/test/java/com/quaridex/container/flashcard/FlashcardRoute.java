/*
 * Helpers for the flashcard tests that use the application's shared session and walk the UI from
 * the words screen to the hub, the set list, an article and the import screens. box, word and
 * addCard read and write the session's flashcard store directly, while the route helpers tap
 * drawer entries and buttons and follow the activities they start. addCard saves after adding, so
 * screens opened later read the stored sets. The route helpers assume the app is already started,
 * which wordsScreen does in the varargs openHub.
 */
package com.quaridex.container.flashcard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.container.DrawerType;
import com.quaridex.container.R;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.quaridex.container.ScreenRoutes.*;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the flashcard tests: the app's own start and the routes it follows. */
final class FlashcardRoute {

    static DictionaryController session() {
        // Every helper goes through this one session, so cards added here are the ones the screens
        // show.
        return LaunchApplication.getInstance().getOrCreateSession();
    }

    /** The stored card set of a word. */
    static FlashCardBox box(String word) {
        // The first set whose word matches exactly is returned; null when none matches, which
        // callers assert on.
        for (FlashCardBox box : session().getFlashcards().getCards())
            if (box.getWord().equals(word))
                return box;
        return null;
    }

    /** The titles of a list's rows, as shown. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        // Only children currently laid out are read, so rows scrolled off screen are missing from
        // the result.
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return rows;
    }

    /** The n-th word of the dictionary's first list, as the words list shows it. */
    static WordItem word(int word) {
        // The index counts within list 0 of the default dictionary.
        return session().getDefaultDictionary().getWordItem(0, word, false);
    }

    /** A card for the n-th word of the current dictionary, as the article's "add card" stores it. */
    static FlashCardBox addCard(int word) {
        FlashCardBox box = FlashCardBox.create(word(word));
        session().getFlashcards().add(box);
        session().getFlashcards().save();
        settle();
        return box;
    }

    /** The article of the words screen's n-th row. */
    static Activity openArticle(Activity words, int row) throws Exception {
        ListView list = words.findViewById(R.id.list);
        // getChildAt counts only visible rows, so the child index is the row minus the first
        // visible position; row 3 with position 1 first visible is child 2.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        settle();
        return followLoadingPages(words);
    }

    /** The drawer's STUDY -> FLASHCARD entry tapped on the given screen. */
    static Activity openHub(MainNavDrawerActivity host) {
        tapDrawer(host, DrawerType.FLASHCARD);
        return followLoadingPages(host);
    }

    /** The flashcard hub from the words screen's drawer, after adding cards for the given words. */
    static Activity openHub(int... words) {
        MainNavDrawerActivity host = wordsScreen();
        for (int word : words)
            addCard(word);
        return openHub(host);
    }

    /**
     * The hub's set list opened, its sets checked and deleted as the user does it, the list left:
     * the hub finds no cards and offers the import.
     */
    static void deleteAllSets(Activity hub) {
        click(hub, hub.getString(R.string.flashcard_main_settings));
        Activity settings = followLoadingPages(hub);
        ListView list = settings.findViewById(R.id.list);
        // Every row is checked before the single Delete click; with an empty list the click is
        // skipped.
        for (int i = 0; i < list.getCount(); i++)
            list.setItemChecked(i, true);
        settle();
        if (list.getCount() > 0)
            click(settings, "Delete");
        settings.finish();
        // The hub is handed a cancelled result for the settings intent so it runs its result
        // handling, after which it finds no cards.
        shadowOf(hub).receiveResult(settings.getIntent(), Activity.RESULT_CANCELED, null);
        settle();
    }

    /**
     * The import the hub offers when it finds no cards: the user picks the given file, FCCap reads
     * it and reports to the hub. Returns the hub that shows the outcome.
     */
    static Activity importFile(Activity hub, File file) {
        // The import button is looked up in the most recent dialog, the one the hub shows on
        // finding no cards.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), hub.getString(R.string.flashcard_import));
        hub = followLoadingPages(hub);
        Intent pick = shadowOf(hub).getNextStartedActivity();
        // The picker intent the hub started is answered with RESULT_OK and the file's Uri.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        Activity cap = followLoadingPages(hub);
        // Up to 50 settle rounds are run until the reading screen finishes; its result code and
        // intent are then passed back to the hub.
        for (int i = 0; i < 50 && !cap.isFinishing(); i++)
            settle();
        shadowOf(hub).receiveResult(cap.getIntent(), shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
        settle();
        return hub;
    }
}
