package com.quaridex.container.flashcard;

import android.app.Activity;
import android.webkit.WebView;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.model.FlashCardBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
/** The flashcard jobs, each from the app's start: Start, the bundled product, then the drawer's FLASHCARD entry. */
public class FlashcardsTest {

    @Test
    public void quizOverActiveSets() throws Exception {
        Activity hub = FlashcardRoute.openHub(0, 2);
        FlashcardRoute.click(hub, "Flashcard main start");
        Activity quiz = FlashcardRoute.follow(hub);
        WebView card = quiz.findViewById(R.id.card_webview_one);
        String first = shadowOf(card).getLastLoadDataWithBaseURL().data;
        // turn the card, knew it; turn the next one, did not know it
        FlashcardRoute.click(quiz, "Flashcard quiz turn card");
        FlashcardRoute.click(quiz, "Right");
        assertNotEquals(first, shadowOf(card).getLastLoadDataWithBaseURL().data);
        FlashcardRoute.click(quiz, "Flashcard quiz turn card");
        FlashcardRoute.click(quiz, "Wrong");
        // the result page
        assertEquals(quiz.getString(R.string.flashcard_quiz_statistic_html), shadowOf(card).getLastLoadDataWithBaseURL().data);
        for (FlashCardBox box : FlashcardRoute.session().getFlashcards().getCards()) {
            assertEquals(first.contains(">" + box.getWord() + "<") ? 100 : 0, box.getProgress());
            assertTrue(box.getCards().get(0).isPercentVisible());
        }
        // repeat: the quiz starts over with a card to turn
        FlashcardRoute.click(quiz, "Repeat");
        assertTrue(FlashcardRoute.texts(quiz).contains("Flashcard quiz turn card"));
    }
}
