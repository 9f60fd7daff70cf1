/*
 * Robolectric tests of the games: hangman, reached through the drawer and played to a win and a
 * loss, and the word and picture quizzes, started directly and played for ten rounds. Each round
 * ends in a RoundResultDialog whose new-game button starts the next screen, which the tests
 * follow; a quiz ends in a GameResultDialog listing ten results. The tests read the games'
 * package-visible fields, such as word, cells, mistakes and correctAnswers, to pick their input
 * and check the outcome.
 */
package com.quaridex.container.games;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.DrawerType;
import com.quaridex.container.R;
import com.torvibex.MainNavDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * Shared start for both hangman tests; it fails early if no game screen was reached or the
     * word is empty.
     */
    private static HangManActivity hangman() {
        HangManActivity game = GameRoute.drawer(DrawerType.HANGMAN, HangManActivity.class);
        assertNotNull("hangman started", game);
        assertTrue(game.word, game.word.length() > 0);
        // each letter to guess shows as a blank box, so the word's length shows
        for (int i = 0; i < game.word.length(); i++) {
            // Only letter cells carry a background box, so non-letters such as a space show
            // without one.
            assertEquals(Character.isLetter(game.word.charAt(i)),
                    game.cells.get(i).findViewById(R.id.cell_text_view).getBackground() != null);
        }
        return game;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hangmanWon() {
        HangManActivity game = hangman();
        for (char c : game.word.toCharArray()) {
            if (Character.isLetter(c)) {
                // Every letter of the word is typed, repeats included, so the round ends as a win.
                game.inputText.append(String.valueOf(c));
            }
        }
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RoundResultDialog);
        assertTrue(readable((TextView) find(dialog.getWindow().getDecorView(), "Correct!")));
        assertNotNull(dialog.findViewById(R.id.new_game));
        // The first round must be recorded as correct.
        assertEquals(Boolean.TRUE, game.correctAnswers.get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hangmanLost() {
        HangManActivity game = hangman();
        String upper = game.word.toUpperCase();
        // Letters absent from the word are typed in order from A, one mistake each, until mistakes
        // reaches 6 or Z is passed; the word is uppercased so the comparison matches these
        // uppercase letters.
        for (char c = 'A'; c <= 'Z' && game.mistakes < 6; c++) {
            if (upper.indexOf(c) < 0) {
                game.inputText.append(String.valueOf(c));
            }
        }
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RoundResultDialog);
        assertEquals(game.answer, ((TextView) dialog.findViewById(R.id.answer)).getText().toString());
        assertEquals(Boolean.FALSE, game.correctAnswers.get(0));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Not this time. The word was:"));
        // the missed word's favourites square is a finger wide; a tap adds the word and turns it to remove
        View favourite = dialog.findViewById(R.id.icon_favourites);
        Drawable add = favourite.getBackground();
        tap(favourite);
        // A different background object after the tap shows that the square changed state.
        assertNotSame(add, favourite.getBackground());
        // the next round, left through its back arrow and the leave dialog's Yes
        tap(dialog.findViewById(R.id.new_game));
        HangManActivity next = follow(game);
        // The back arrow is the first child of the first child of the total view.
        tap(((ViewGroup) ((ViewGroup) next.findViewById(R.id.total)).getChildAt(0)).getChildAt(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertTrue(next.isFinishing());
        // After leaving, the next screen followed is the drawer screen.
        assertTrue(follow(next) instanceof MainNavDrawerActivity);
    }

    /**
     * DrawerLauncher has no action for the quizzes; a game starts as RestartGameListener starts it,
     * then each round goes on through the round dialog's new-game button.
     */
    private static Dialog playQuiz(Class<? extends Activity> type) {
        Activity game = Robolectric.buildActivity(type,
                new Intent(startApp(), type)).setup().get();
        // Ten rounds are played; each of the first nine is followed to a new activity, while after
        // the tenth the new-game tap leads to the game result dialog.
        for (int round = 1; round <= 10; round++) {
            settle();
            ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
            if (game instanceof WordQuizActivity) {
                WordQuizActivity quiz = (WordQuizActivity) game;
                // The question is the word's article in the quiz list, e.g. "der Hund".
                String question = ((TextView) layout.getChildAt(0)).getText().toString();
                assertTrue(question, question.matches("(der|die|das) .+"));
                ((EditText) layout.getChildAt(1)).setText(quiz.dictionary.getWord(quiz.wordIndex));
            } else {
                // the word's picture: a shape of its own, not a dot
                ImageView picture = (ImageView) layout.getChildAt(0);
                assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 1);
            }
            // Child 2 of the layout is the answer control in both quiz types.
            tap(layout.getChildAt(2));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof RoundResultDialog);
            tap(dialog.findViewById(R.id.new_game));
            if (round < 10) {
                game = follow(game);
                assertNotNull("round " + (round + 1), game);
            }
        }
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof GameResultDialog);
        // The result list holds one entry per round, ten in all.
        assertEquals(10, ((ViewGroup) result.findViewById(R.id.listresults)).getChildCount());
        tap(result.findViewById(R.id.exit));
        assertTrue(game.isFinishing());
        return result;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wordQuizOfTenQuestions() {
        Dialog result = playQuiz(WordQuizActivity.class);
        // the score reads; New Game, a twentieth of the screen high, shows its word
        assertTrue(readable((TextView) result.findViewById(R.id.resultview)));
        assertTrue(fits((TextView) result.findViewById(R.id.restart_button)));
        // Ten correct answers typed from the game's dictionary give a full score.
        assertEquals("Correct: 10 of 10", ((TextView) result.findViewById(R.id.resultview)).getText().toString());
    }

    @Test
    public void pictureQuizOfTenQuestions() {
        Dialog result = playQuiz(PictureQuizActivity.class);
        // No answer is entered for the pictures, so none of the ten rounds scores.
        assertEquals("Correct: 0 of 10", ((TextView) result.findViewById(R.id.resultview)).getText().toString());
    }
}
