package com.quaridex.container.games;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.quaridex.container.DrawerType;
import com.quaridex.container.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private static HangManActivity hangman() {
        Activity start = GameRoute.drawer(DrawerType.HANGMAN);
        HangManActivity game = GameRoute.follow(start);
        assertNotNull("hangman started", game);
        assertTrue(game.word, game.word.length() > 0);
        return game;
    }

    @Test
    public void hangmanWon() {
        HangManActivity game = hangman();
        for (char c : game.word.toCharArray()) {
            if (Character.isLetter(c)) {
                game.inputText.append(String.valueOf(c));
            }
        }
        GameRoute.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RoundResultDialog);
        assertNotNull(dialog.findViewById(R.id.new_game));
        assertEquals(Boolean.TRUE, game.correctAnswers.get(0));
    }

    @Test
    public void hangmanLost() {
        HangManActivity game = hangman();
        String upper = game.word.toUpperCase();
        for (char c = 'A'; c <= 'Z' && game.mistakes < 6; c++) {
            if (upper.indexOf(c) < 0) {
                game.inputText.append(String.valueOf(c));
            }
        }
        GameRoute.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RoundResultDialog);
        assertEquals(game.answer, ((TextView) dialog.findViewById(R.id.answer)).getText().toString());
        assertEquals(Boolean.FALSE, game.correctAnswers.get(0));
    }
}
