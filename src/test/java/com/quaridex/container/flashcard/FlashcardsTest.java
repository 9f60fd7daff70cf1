/*
 * Robolectric tests of the flashcard features, each starting from the words screen and reaching
 * the flashcard hub through FlashcardRoute. They cover the quiz, the set list's sort, active
 * toggle and delete, import from a file, the help dialog, adding an article's word in one-card and
 * many-cards modes, and the detail grid of a many-cards set. UI steps are mixed with direct checks
 * on the session's flashcard store, the same store the screens write to. Words are chosen by index
 * in the dictionary's first list, and the expected set names rest on indexes 0 to 3 being angel,
 * apple, bank and book.
 */
package com.quaridex.container.flashcard;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.quaridex.container.R;
import com.evrivo.core.WordItem;
import com.quaridex.container.flashcard.model.CardIdentity;
import com.quaridex.container.flashcard.model.CardType;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.model.Flashcard;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
/** The flashcard jobs, each from the app's start: the bundled product's words screen, then its drawer's FLASHCARD entry. */
public class FlashcardsTest {

    @Test
    public void quizOverActiveSets() throws Exception {
        // Cards for words 0 and 2 are added before the hub opens, so the quiz runs over two active
        // sets.
        Activity hub = FlashcardRoute.openHub(0, 2);
        assertTrue(texts(hub), texts(hub).contains("Card sets"));
        click(hub, "Start test");
        Activity quiz = followLoadingPages(hub);
        WebView card = quiz.findViewById(R.id.card_webview_one);
        // The first card's page is kept; after Turn card and Right the same web view must show a
        // different card.
        String first = shadowOf(card).getLastLoadDataWithBaseURL().data;
        // turn the card, knew it; turn the next one, did not know it
        click(quiz, "Turn card");
        click(quiz, "Right");
        assertNotEquals(first, shadowOf(card).getLastLoadDataWithBaseURL().data);
        click(quiz, "Turn card");
        click(quiz, "Wrong");
        // the result page shows the score: one right, one wrong
        String result = shadowOf(card).getLastLoadDataWithBaseURL().data;
        assertTrue(result, result.contains("Right: 1") && result.contains("Wrong: 1"));
        for (FlashCardBox box : FlashcardRoute.session().getFlashcards().getCards()) {
            // The set whose word was on the first card was answered Right and must score 100, the
            // other 0; ">word<" matches the word as a whole element text.
            assertEquals(first.contains(">" + box.getWord() + "<") ? 100 : 0, box.getProgress());
            assertTrue(box.getCards().get(0).isPercentVisible());
        }
        // repeat: the quiz starts over with a card to turn
        click(quiz, "Repeat");
        assertTrue(texts(quiz).contains("Turn card"));
    }

    @Test
    public void cardSetSettings() throws Exception {
        Activity hub = FlashcardRoute.openHub(0, 1, 2);
        FlashCardBox known = FlashcardRoute.box("angel");
        // One show and one known answer give angel the highest score, so the score sort puts it at
        // position 2, last of three.
        known.getCards().get(0).incrementShowCount();
        known.getCards().get(0).incrementKnownCount();
        FlashcardRoute.session().getFlashcards().save();
        click(hub, "Card sets");
        Activity settings = followLoadingPages(hub);
        ListView list = settings.findViewById(R.id.list);
        assertEquals("[angel, apple, bank]", FlashcardRoute.rows(list).toString());
        // sort by score: the known set goes last
        click(settings, "Score");
        assertEquals("angel", FlashcardRoute.rows(list).get(2));
        // a tap toggles the set's active flag
        list.performItemClick(list.getChildAt(2), 2, list.getAdapter().getItemId(2));
        assertFalse(FlashcardRoute.box("angel").isActive());
        assertEquals(2, FlashcardRoute.session().getFlashcards().countActive());
        // multi-select delete: a long press checks one set (as the list does it), tap another, delete
        list.setItemChecked(0, true);
        settle();
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        click(settings, "Delete");
        assertEquals("[angel]", FlashcardRoute.rows(list).toString());
        assertEquals(1, FlashcardRoute.session().getFlashcards().getCards().size());
    }

    @Test
    public void importFlashcardFile() throws Exception {
        MainNavDrawerActivity words = wordsScreen();
        FlashcardRoute.addCard(0);
        FlashcardRoute.addCard(1);
        // a flashcard file: the sets as the app writes them, gzipped
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cards.fc");
        try (Writer out = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(file)), "UTF-8")) {
            out.write(FlashcardRoute.session().getFlashcards().getJson().toString());
        }
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cards.txt");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(text), "UTF-8")) {
            out.write(FlashcardRoute.session().getFlashcards().getJson().toString());
        }
        // the user deletes the sets; the hub, finding no cards, offers the import
        Activity hub = FlashcardRoute.openHub(words);
        FlashcardRoute.deleteAllSets(hub);
        assertTrue(FlashcardRoute.session().getFlashcards().getCards().isEmpty());
        // a file that is not gzip is refused, and the hub says so
        hub = FlashcardRoute.importFile(hub, text);
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The refusal shows as the import error text in the latest dialog, and the store stays
        // empty.
        assertTrue(shown, shown.contains(hub.getString(R.string.flashcard_import_error)));
        assertTrue(FlashcardRoute.session().getFlashcards().getCards().isEmpty());
        // the flashcard file brings the sets back, and the hub lists them
        FlashcardRoute.deleteAllSets(hub);
        hub = FlashcardRoute.importFile(hub, file);
        // The screen the hub opens after the import is read as the set list holding both restored
        // sets.
        Activity settings = followLoadingPages(hub);
        assertEquals("[angel, apple]", FlashcardRoute.rows((ListView) settings.findViewById(R.id.list)).toString());
    }

    @Test
    public void hubHelpPages() throws Exception {
        Activity hub = FlashcardRoute.openHub(0);
        click(hub, "Card sets");
        Activity settings = followLoadingPages(hub);
        // the settings page's info item: what to do with the card sets
        shadowOf(settings).clickMenuItem(R.id.info);
        settle();
        String help = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(help.contains(settings.getString(R.string.flashcard_dialog_what_to_do)));
        assertTrue(help.contains(settings.getString(R.string.flashcard_settings_info_html)));

        // PONS's settings page inflates its own menu, with the same items
        feedCatalog("pons", "sample_en_de");
        try {
            hub = FlashcardRoute.openHub(0);
            click(hub, "Card sets");
            settings = followLoadingPages(hub);
            assertTrue(shadowOf(settings).getOptionsMenu().findItem(R.id.info).isVisible());
        } finally {
            dropCatalog();
        }
    }

    /** One-card mode: the article's flashcard button stores the word's set; the hub's set list shows it. */
    @Test
    public void addArticleWordAsCard() throws Exception {
        MainNavDrawerActivity words = wordsScreen();
        // Row 3 of the words list is expected to be "book", found by name below.
        Activity article = FlashcardRoute.openArticle(words, 3);
        tap(article.findViewById(R.id.toolbar_handheld_bottom).findViewById(R.id.flashcards_add));
        settle();
        FlashCardBox box = FlashcardRoute.box("book");
        assertNotNull(box);
        assertTrue(box.isActive());
        Activity hub = FlashcardRoute.openHub(words);
        click(hub, "Card sets");
        Activity settings = followLoadingPages(hub);
        assertEquals("[book]", FlashcardRoute.rows((ListView) settings.findViewById(R.id.list)).toString());
        // a new process reads the stored set again
        ReflectionHelpers.setField(LaunchApplication.getInstance(), "session", null);
        startApp();
        assertNotNull(FlashcardRoute.box("book"));
    }

    /**
     * Many-cards mode (the base has flash card lists for German-English): the article's flashcard button
     * offers its cards; the user leaves one out, the set keeps the other and the quiz shows it.
     */
    @Test
    public void addArticleCardsInManyCardsMode() throws Exception {
        // the German word typed, the direction switch goes to the list that has it
        MainNavDrawerActivity words = wordsScreen();
        ((EditText) words.findViewById(R.id.input_fld)).setText("gehen");
        shadowOf(words).clickMenuItem(R.id.direction);
        settle();
        Activity article = FlashcardRoute.openArticle(words, ((ListView) words.findViewById(R.id.list)).getSelectedItemPosition());
        tap(article.findViewById(R.id.toolbar_handheld_bottom).findViewById(R.id.flashcards_add));
        settle();
        Activity adding = followLoadingPages(article);
        GridView grid = adding.findViewById(R.id.cards_grid);
        // Two cards are offered; tapping grid child 1 leaves it out, and Home closes the screen,
        // storing a set that keeps only card index 0.
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid.getChildAt(1));
        shadowOf(adding).clickMenuItem(android.R.id.home);
        FlashCardBox box = FlashcardRoute.box("gehen");
        assertEquals(CardType.MANY_CARDS_FOR_ARTICLE, box.getType());
        assertEquals(1, box.getCards().size());
        assertEquals(0, box.getCards().get(0).getCardIndex());
        // the quiz shows the kept card's sides: the word on the front, its translation on the back
        Activity hub = FlashcardRoute.openHub(words);
        click(hub, "Start test");
        Activity quiz = followLoadingPages(hub);
        assertTrue(page((WebView) quiz.findViewById(R.id.card_webview_one)).contains(">gehen<"));
        String back = page((WebView) quiz.findViewById(R.id.card_webview_two));
        // The back shows the kept card's translation and not the text of the card that was left
        // out.
        assertTrue(back, back.contains(">to go<") && !back.contains("to walk"));
    }

    /** A many-cards set's detail grid: removing a card; removing the last removes the set. */
    @Test
    public void setDetailGrid() throws Exception {
        MainNavDrawerActivity words = wordsScreen();
        WordItem word = FlashcardRoute.word(1);
        // A many-cards set is built by hand with one generated id for word 1.
        FlashCardBox box = new FlashCardBox(FlashCardBox.generateIds(1).get(0), CardType.MANY_CARDS_FOR_ARTICLE, CardIdentity.fromWordItem(word));
        // two cards of the word's article, each with its own front side
        for (int i = 0; i < 2; i++)
            box.getCards().add(new Flashcard(CardIdentity.create(word, 0, 1 + i), CardIdentity.create(word, 1, 2), i));
        FlashcardRoute.session().getFlashcards().add(box);
        FlashcardRoute.session().getFlashcards().save();
        Activity hub = FlashcardRoute.openHub(words);
        click(hub, "Card sets");
        Activity settings = followLoadingPages(hub);
        ListView list = settings.findViewById(R.id.list);
        tap(list.getChildAt(0).findViewById(R.id.iv_details));
        Activity detail = followLoadingPages(settings);
        GridView grid = detail.findViewById(R.id.cards_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Each pass removes the grid's first card and confirms Yes, leaving 1 then 0 cards;
        // removing the last must finish the detail screen and drop the set from the store.
        for (int left = 1; left >= 0; left--) {
            tap(grid.getChildAt(0).findViewById(R.id.card_remove));
            settle();
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
            assertEquals(left, box.getCards().size());
        }
        assertTrue(detail.isFinishing());
        assertTrue(FlashcardRoute.session().getFlashcards().getCards().isEmpty());
    }
}
