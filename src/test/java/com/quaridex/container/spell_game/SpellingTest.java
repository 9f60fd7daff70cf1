/*
 * Plays the spelling game from its start screen, reached through the drawer. The start screen is
 * opened again afterwards to read its statistics list, the third child, whose rows are SpellWord
 * items counting right and wrong answers per word. The first test answers wrongly, leaves the
 * game, checks the one recorded miss and clears the statistics. The second plays the word's sound
 * and spells it right.
 */
package com.quaridex.container.spell_game;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.container.DrawerType;
import com.quaridex.container.R;
import com.quaridex.container.games.GameRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpellingTest {

    @Test
    public void roundThenStatisticsThenCleared() {
        SpellingGameStartActivity start = GameRoute.drawer(DrawerType.SPELLING_GAME, SpellingGameStartActivity.class);
        assertNotNull(start);
        ViewGroup screen = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        // Child 0 of the start screen starts a game, child 1 asks to clear the statistics, and
        // child 2 is the statistics list.
        tap(screen.getChildAt(0));
        SpellGame game = follow(start);
        ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(1)).setText("zzz");
        tap(layout.getChildAt(2));
        Dialog result = ShadowDialog.getLatestDialog();
        String word = ((TextView) result.findViewById(R.id.answer)).getText().toString();
        assertTrue(texts(result.getWindow().getDecorView()).contains("Not this time. The word was:"));
        // the next word, then back: the leave dialog's Yes ends the game
        tap(result.findViewById(R.id.new_game));
        game = follow(game);
        // Back is delivered through onKeyDown so the game shows its leave dialog rather than
        // closing at once.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertTrue(game.isFinishing());

        // A fresh start screen is built so its list reads what the finished round stored.
        start = GameRoute.drawer(DrawerType.SPELLING_GAME, SpellingGameStartActivity.class);
        screen = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        ListView statistics = (ListView) screen.getChildAt(2);
        assertEquals(1, statistics.getAdapter().getCount());
        assertEquals(word, ((SpellWord) statistics.getAdapter().getItem(0)).word);
        assertEquals(1, ((SpellWord) statistics.getAdapter().getItem(0)).countWrong);

        tap(screen.getChildAt(1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // The same list empties right after yes, and a newly built start screen also shows none,
        // so the clearing was stored and not only shown.
        assertEquals(0, statistics.getAdapter().getCount());
        start = GameRoute.drawer(DrawerType.SPELLING_GAME, SpellingGameStartActivity.class);
        screen = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, ((ListView) screen.getChildAt(2)).getAdapter().getCount());
    }

    @Test
    public void soundTellsTheWordAndItsSpellingCountsRight() {
        hearSounds();
        SpellingGameStartActivity start = GameRoute.drawer(DrawerType.SPELLING_GAME, SpellingGameStartActivity.class);
        tap(((ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
        SpellGame game = follow(start);
        ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        tap(layout.getChildAt(0));
        // the sample base's sounds are apple's and dog's, each tagged with its word
        String sound = heard();
        // The sound heard picks the word to type: apple if its name appears in the sound, dog
        // otherwise. The next assertion fails when neither holds.
        String word = sound != null && sound.contains("apple") ? "apple" : "dog";
        assertTrue(String.valueOf(sound), sound != null && sound.contains(word));
        ((EditText) layout.getChildAt(1)).setText(word);
        tap(layout.getChildAt(2));

        start = GameRoute.drawer(DrawerType.SPELLING_GAME, SpellingGameStartActivity.class);
        ListView statistics = (ListView) ((ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        // Row 0 must be the word just spelt, counted as one right answer.
        assertEquals(word, ((SpellWord) statistics.getAdapter().getItem(0)).word);
        assertEquals(1, ((SpellWord) statistics.getAdapter().getItem(0)).countCorrect);
    }
}
