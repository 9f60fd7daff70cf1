package com.quaridex.container.pons_games;

import android.app.Dialog;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.quaridex.container.DrawerType;
import com.quaridex.container.NotEnoughWordsDialog;
import com.quaridex.container.R;
import com.quaridex.container.games.GameRoute;
import com.quaridex.container.pons_games.game_settings.SettingsGamesActivity;
import com.quaridex.container.pons_games.game_settings.SettingsGamesActivityGroups;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {

    static ListView games(SettingsGamesActivity chooser) {
        ViewGroup screen = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) screen.getChildAt(2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    static void pick(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        GameRoute.settle();
    }

    @Test
    public void tooFewWordsSelected() {
        SettingsGamesActivity chooser = GameRoute.drawer(DrawerType.PONS_GAMES, SettingsGamesActivity.class);
        assertNotNull(chooser);
        ListView list = games(chooser);
        assertEquals(5, list.getAdapter().getCount());
        pick(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof NotEnoughWordsDialog);
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    /** Selects the first topic in the vocabulary screen, then opens a game of the chooser. */
    static GameActivity play(int game) {
        SettingsGamesActivity chooser = GameRoute.drawer(DrawerType.PONS_GAMES, SettingsGamesActivity.class);
        ViewGroup screen = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(0).performClick();
        SettingsGamesActivityGroups groups = GameRoute.follow(chooser);
        ListView topics = (ListView) ((ViewGroup) groups.findViewById(android.R.id.content)).getChildAt(0);
        topics.measure(0, 0);
        topics.layout(0, 0, 480, 800);
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        GameRoute.settle();
        chooser = GameRoute.drawer(DrawerType.PONS_GAMES, SettingsGamesActivity.class);
        pick(games(chooser), game);
        GameActivity activity = GameRoute.follow(chooser);
        assertNotNull("game started", activity);
        return activity;
    }

    @Test
    public void memoryPlayedToAWin() {
        GameActivity game = play(0);
        Fragment memory = shown(game);
        ViewGroup grid = (ViewGroup) memory.getView();
        String[] questions = (String[]) memory.getArguments().getSerializable("questions");
        String[] answers = (String[]) memory.getArguments().getSerializable("answers");
        // Turn all cards over two by two, remembering what each shows.
        String[] seen = new String[grid.getChildCount()];
        for (int i = 0; i + 1 < seen.length; i += 2) {
            grid.getChildAt(i).performClick();
            grid.getChildAt(i + 1).performClick();
            seen[i] = ((TextView) grid.getChildAt(i)).getText().toString();
            seen[i + 1] = ((TextView) grid.getChildAt(i + 1)).getText().toString();
            GameRoute.settle();
        }
        for (int pair = 0; pair < questions.length; pair++) {
            grid.getChildAt(Arrays.asList(seen).indexOf(questions[pair])).performClick();
            grid.getChildAt(Arrays.asList(seen).lastIndexOf(answers[pair])).performClick();
            GameRoute.settle();
        }
        assertTrue(shown(game) instanceof YouWinFragment);
    }

    static Fragment shown(GameActivity game) {
        return game.getSupportFragmentManager().findFragmentById(R.id.fragment_pons_game);
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void wordCombinationPlayedToAWin() {
        GameActivity game = play(1);
        Fragment puzzle = shown(game);
        String[] questions = (String[]) puzzle.getArguments().getSerializable("questions");
        String[] answers = (String[]) puzzle.getArguments().getSerializable("answers");
        for (int pair = 0; pair < questions.length; pair++) {
            withText(puzzle.getView(), questions[pair]).performClick();
            withText(puzzle.getView(), answers[pair]).performClick();
        }
        GameRoute.settle();
        GameRoute.settle();
        assertTrue(shown(game) instanceof YouWinFragment);
    }

    @Test
    public void profiTestPlayedToAWin() {
        GameActivity game = play(4);
        Fragment test = shown(game);
        String[] answers = (String[]) test.getArguments().getSerializable("answers");
        ViewGroup screen = (ViewGroup) test.getView();
        for (String answer : answers) {
            ((EditText) screen.getChildAt(1)).setText(answer);
            screen.getChildAt(3).performClick();
        }
        GameRoute.settle();
        assertTrue(shown(game) instanceof YouWinFragment);
    }

    @Test
    public void alphabetSoupPlayedToAWin() {
        GameActivity game = play(3);
        Fragment soup = shown(game);
        String answer = soup.getArguments().getString("answer");
        ViewGroup board = (ViewGroup) soup.getView().findViewById(R.id.answer_layout);
        List<View> used = new ArrayList<View>();
        for (char letter : answer.toLowerCase().toCharArray()) {
            for (int i = 0; i < board.getChildCount(); i++) {
                View cell = board.getChildAt(i);
                if (!used.contains(cell) && ((TextView) cell).getText().toString().equals(String.valueOf(letter))) {
                    cell.performClick();
                    used.add(cell);
                    break;
                }
            }
        }
        soup.getView().findViewById(R.id.check_button).performClick();
        GameRoute.settle();
        GameRoute.settle();
        assertTrue(shown(game) instanceof YouWinFragment);
    }
}
