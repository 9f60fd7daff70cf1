/*
 * Plays the word games reached through the PONS games drawer entry to a win and checks the
 * chooser's path when too few words are selected. GameRoute.drawer opens the chooser, whose game
 * list is read by position; play first selects the first topic in the vocabulary screen, then
 * reopens the chooser and starts a game by its row (0 memory, 1 word combination, 2 snake, 3
 * alphabet soup, 4 profi test, as the tests use them). Each game test reads the solution from the
 * game fragment's "questions" and "answers" arguments, drives the views with taps or direct
 * drag-listener calls, and expects YouWinFragment in the fragment_pons_game container. settle
 * between steps lets queued looper work and delayed turns run.
 */
package com.quaridex.container.pons_games;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {

    static ListView games(SettingsGamesActivity chooser) {
        // The game list is the third child (index 2) of the chooser's content root; this follows
        // the layout's child order.
        ViewGroup screen = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) screen.getChildAt(2);
    }

    static void pick(ListView list, int position) {
        // getChildAt counts visible rows, so the position is the adapter index only while the list
        // shows its first rows.
        tap(list.getChildAt(position));
        settle();
    }

    /**
     * Too few words: the dialog's "Change your word list" opens the word lists, whose first level's
     * row is the game base's list by its name; its arrow opens the list's topics under that name.
     * An older version's settings files that cannot be read stay for a later try.
     */
    @Test
    public void tooFewWordsSelected() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "games");
        folder.mkdirs();
        // An empty selection "[]" leaves no words chosen, and the topics file holds "[{", which
        // cannot be parsed.
        Files.writeString(new File(folder, "settingsende_words.json").toPath(), "[]");
        File legacy = new File(folder, "settingsende_topics.json");
        Files.writeString(legacy.toPath(), "[{");
        SettingsGamesActivity chooser = GameRoute.drawer(DrawerType.PONS_GAMES, SettingsGamesActivity.class);
        assertNotNull(chooser);
        ListView list = games(chooser);
        // The chooser lists five games.
        assertEquals(5, list.getAdapter().getCount());
        pick(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof NotEnoughWordsDialog);
        // Picking a game opens the dialog and starts no activity.
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertTrue(legacy.exists());
        // The dialog's yes button is the one that opens the word lists.
        tap(dialog.findViewById(R.id.yes));
        SettingsGamesActivityGroups groups = follow(chooser);
        ListView lists = (ListView) ((ViewGroup) groups.findViewById(android.R.id.content)).getChildAt(0);
        // Measuring and laying out in a 480x800 frame creates the row views, so getChildAt and
        // texts see them.
        lists.measure(0, 0);
        lists.layout(0, 0, 480, 800);
        // Only one first-level row is present, named after the game base's list.
        assertEquals("Word games\n", texts(lists));
        // The row's arrow opens that list's topics, titled with the list's name.
        tap(lists.getChildAt(0).findViewById(R.id.settings_go_to_subcatalog));
        SettingsGamesActivityGroups topics = follow(groups);
        assertEquals("Word games", topics.getTitle().toString());
        assertTrue(texts(topics), texts(topics).contains("Animals\nFood\nWord games\n"));
    }

    /** Selects the first topic in the vocabulary screen, then opens a game of the chooser. */
    static GameActivity play(int game) {
        SettingsGamesActivity chooser = GameRoute.drawer(DrawerType.PONS_GAMES, SettingsGamesActivity.class);
        ViewGroup screen = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        // The chooser's first child opens the vocabulary screen.
        tap(screen.getChildAt(0));
        SettingsGamesActivityGroups groups = follow(chooser);
        ListView topics = (ListView) ((ViewGroup) groups.findViewById(android.R.id.content)).getChildAt(0);
        topics.measure(0, 0);
        topics.layout(0, 0, 480, 800);
        // the topic rows show no resource name: ScreenRoutes.texts fails on one
        texts(topics);
        // Clicking row 0 selects the first topic.
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        settle();
        // The chooser is opened again so it reads the new selection.
        chooser = GameRoute.drawer(DrawerType.PONS_GAMES, SettingsGamesActivity.class);
        pick(games(chooser), game);
        GameActivity activity = follow(chooser);
        assertNotNull("game started", activity);
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void memoryPlayedToAWin() {
        GameActivity game = play(0);
        // New Game while two different cards are up, before they turn back, starts a new round
        ViewGroup cards = (ViewGroup) shown(game).getView();
        // Cards are tapped two at a time from index 0 until the second card of the last pair has a
        // white background; New Game is chosen in that state.
        int up = 0;
        do {
            tap(cards.getChildAt(up++));
            tap(cards.getChildAt(up++));
        } while (((ColorDrawable) cards.getChildAt(up - 1).getBackground()).getColor() != Color.WHITE);
        shadowOf(game).clickMenuItem(R.id.action_new_game);
        // A longer settle than usual, so the new round has replaced the old grid.
        settle(1000);
        assertTrue(shown(game).getView() != cards);
        Fragment memory = shown(game);
        ViewGroup grid = (ViewGroup) memory.getView();
        String[] questions = (String[]) memory.getArguments().getSerializable("questions");
        String[] answers = (String[]) memory.getArguments().getSerializable("answers");
        // Turn all cards over two by two, remembering what each shows.
        String[] seen = new String[grid.getChildCount()];
        // a turned card stays in its place, as do the rows under it
        int[] tops = {grid.getChildAt(0).getTop(), grid.getChildAt(seen.length - 1).getTop()};
        tap(grid.getChildAt(0));
        settle(100);
        assertArrayEquals(tops, new int[] {grid.getChildAt(0).getTop(), grid.getChildAt(seen.length - 1).getTop()});
        // Pairs (0,1), (2,3) and so on; with an odd card count the last card is left untapped.
        // Texts are read after the taps, when cards show their faces.
        for (int i = 0; i + 1 < seen.length; i += 2) {
            tap(grid.getChildAt(i));
            tap(grid.getChildAt(i + 1));
            seen[i] = ((TextView) grid.getChildAt(i)).getText().toString();
            seen[i + 1] = ((TextView) grid.getChildAt(i + 1)).getText().toString();
            settle();
        }
        // The question card is found by the first index of its text and the answer card by the
        // last index of the answer text, so a pair whose two texts are equal still gets two
        // different cards.
        for (int pair = 0; pair < questions.length; pair++) {
            // a pair turned over together by chance is already matched
            if (!grid.getChildAt(Arrays.asList(seen).indexOf(questions[pair])).isShown())
                continue;
            tap(grid.getChildAt(Arrays.asList(seen).indexOf(questions[pair])));
            tap(grid.getChildAt(Arrays.asList(seen).lastIndexOf(answers[pair])));
            settle();
        }
        assertTrue(shown(game) instanceof YouWinFragment);
        assertTrue(texts(game), texts(game).contains("Congratulations!"));
    }

    static Fragment shown(GameActivity game) {
        // The game shown is whatever fragment sits in the fragment_pons_game container; it changes
        // to YouWinFragment on a win.
        return game.getSupportFragmentManager().findFragmentById(R.id.fragment_pons_game);
    }

    @Test
    public void wordCombinationPlayedToAWin() {
        GameActivity game = play(1);
        Fragment puzzle = shown(game);
        String[] questions = (String[]) puzzle.getArguments().getSerializable("questions");
        String[] answers = (String[]) puzzle.getArguments().getSerializable("answers");
        // Each pair is tapped question first, then answer, found by their texts in the puzzle
        // view.
        for (int pair = 0; pair < questions.length; pair++) {
            tap(find(puzzle.getView(), questions[pair]));
            tap(find(puzzle.getView(), answers[pair]));
        }
        settle();
        settle();
        assertTrue(shown(game) instanceof YouWinFragment);
    }

    @Test
    public void profiTestPlayedToAWin() {
        GameActivity game = play(4);
        Fragment test = shown(game);
        String[] answers = (String[]) test.getArguments().getSerializable("answers");
        ViewGroup screen = (ViewGroup) test.getView();
        // Child 1 is the answer field and child 3 the button; answers are entered in argument
        // order, so the screen must ask questions in that order.
        for (String answer : answers) {
            ((EditText) screen.getChildAt(1)).setText(answer);
            tap(screen.getChildAt(3));
        }
        settle();
        assertTrue(shown(game) instanceof YouWinFragment);
    }

    @Test
    public void alphabetSoupPlayedToAWin() {
        GameActivity game = play(3);
        Fragment soup = shown(game);
        String answer = soup.getArguments().getString("answer");
        ViewGroup board = (ViewGroup) soup.getView().findViewById(R.id.answer_layout);
        List<View> used = new ArrayList<View>();
        // Each letter of the lowercased answer takes the first unused cell with that exact text;
        // the used list keeps repeated letters apart, e.g. "apple" needs two different "p" cells.
        for (char letter : answer.toLowerCase().toCharArray()) {
            for (int i = 0; i < board.getChildCount(); i++) {
                View cell = board.getChildAt(i);
                if (!used.contains(cell) && ((TextView) cell).getText().toString().equals(String.valueOf(letter))) {
                    tap(cell);
                    used.add(cell);
                    break;
                }
            }
        }
        tap(soup.getView().findViewById(R.id.check_button));
        settle();
        settle();
        assertTrue(shown(game) instanceof YouWinFragment);
    }

    /** A path of orthogonal neighbours on the 5x5 board spelling the word, from cell k on. */
    static boolean path(TextView[] grid, String word, int cell, List<TextView> out) {
        // Fails on a cell already in the path or one whose text is not the next letter, out.size()
        // indexing into the word, compared without case.
        if (out.contains(grid[cell]) || !grid[cell].getText().toString().equalsIgnoreCase(word.substring(out.size(), out.size() + 1))) {
            return false;
        }
        out.add(grid[cell]);
        if (out.size() == word.length()) {
            return true;
        }
        // Neighbours above, below, left and right, -1 where the edge cuts one off: cell 7 is row
        // 1, column 2, giving 2, 12, 6, 8; cell 0 gives only 5 and 1.
        int row = cell / 5, column = cell % 5;
        int[] next = {row > 0 ? cell - 5 : -1, row < 4 ? cell + 5 : -1, column > 0 ? cell - 1 : -1, column < 4 ? cell + 1 : -1};
        for (int n : next) {
            if (n >= 0 && path(grid, word, n, out)) {
                return true;
            }
        }
        // Backtracking removes this cell, so after a failed start out is empty again.
        out.remove(out.size() - 1);
        return false;
    }

    static DragEvent drag(int action) {
        // DragEvent has no public constructor; reflection builds one and sets only its action.
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", action);
        return event;
    }

    @Test
    public void snakePlayedToAWin() {
        GameActivity game = play(2);
        Fragment snake = shown(game);
        String question = ((TextView) snake.getView().findViewById(R.id.question_text_view)).getText().toString();
        String[] questions = (String[]) snake.getArguments().getSerializable("questions");
        // The answer is the one at the same index as the shown question in the arguments.
        String answer = ((String[]) snake.getArguments().getSerializable("answers"))[Arrays.asList(questions).indexOf(question)];
        ViewGroup board = (ViewGroup) snake.getView().findViewById(R.id.game_layout);
        TextView[] grid = new TextView[25];
        // The first 25 TextView children, skipping other views, form the 5x5 grid row by row.
        for (int i = 0, k = 0; i < board.getChildCount() && k < 25; i++) {
            if (board.getChildAt(i) instanceof TextView) {
                grid[k++] = (TextView) board.getChildAt(i);
            }
        }
        List<TextView> cells = new ArrayList<TextView>();
        // Tries each start cell until path succeeds; the loop has no body, and failed starts leave
        // cells empty.
        for (int start = 0; start < 25 && !path(grid, answer, start, cells); start++) {
        }
        // The path found must cover the whole answer, one cell per letter.
        assertEquals(answer, answer.length(), cells.size());
        View.OnDragListener listener = (View.OnDragListener) snake;
        for (TextView cell : cells) {
            listener.onDrag(cell, drag(DragEvent.ACTION_DRAG_ENTERED));
        }
        // After entering every path cell in order, the drag ends on the first cell, which must
        // complete the word.
        listener.onDrag(cells.get(0), drag(DragEvent.ACTION_DRAG_ENDED));
        settle();
        settle();
        assertTrue(shown(game) instanceof YouWinFragment);
    }
}
