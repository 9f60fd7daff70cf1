/*
 * Runs the word-combination game in a FrameLayout inside a ScrollView. Words sit in a left column
 * and their translations in shuffled right-hand slots. rightOrder maps each slot to the row whose
 * answer it shows. The three view lists share one index: row i on the left, slot i on the right,
 * and the cross of row i. onClick pairs a selected left row with a tapped slot and, on a match,
 * swaps rightOrder so that the slot belongs to that row. Once every row is paired, the orientation
 * is locked and delayed runnables finish the puzzle after 300 ms and show the win screen after
 * 1500 ms.
 */
package com.quaridex.container.pons_games.wordcombination;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.pons_games.GameFragment;
import com.quaridex.container.pons_games.OrientationLocker;
import com.quaridex.container.pons_games.alphabet_soup.AlphabetSoupFragment;
import com.quaridex.container.pons_games.memory.MemoryFragment;
import com.quaridex.container.pons_games.profitest.ProfitestFragment;
import com.quaridex.container.pons_games.snake.SnakeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Word combination: the words are on the left, their translations shuffled on the right; tap a
 * word, then its translation. A wrong pick shows a cross for a moment; when every word is paired
 * the translations move next to their words and the game is won.
 */
public class WordcombinatorFragment extends GameFragment implements View.OnClickListener {
    /**
     * Vertical gap in pixels between rows.
     */
    private static final int ROW_GAP = 8;

    /**
     * The same order as the chooser's list, so the index of each class is the game's number.
     */
    final Class[] gameClasses = {MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class,
            AlphabetSoupFragment.class, ProfitestFragment.class};

    final List<View> leftViews = new ArrayList<View>();
    final List<View> rightViews = new ArrayList<View>();
    /** One cross per row, shown after a wrong pick. */
    final List<View> extraViews = new ArrayList<View>();
    FrameLayout gameLayout;
    View restartButton;

    private String[] questions;
    private String[] answers;
    private ArrayList<ArrayList<String>> translates;
    /** Row of the translation shown at each right-hand slot. */
    private final List<Integer> rightOrder = new ArrayList<Integer>();
    /**
     * paired is indexed by left row and slotUsed by right slot; the two are filled together on
     * each match.
     */
    private boolean[] paired;
    private boolean[] slotUsed;
    /**
     * -1 means no left word is selected.
     */
    private int selectedLeft = -1;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        questions = (String[]) arguments.getSerializable("questions");
        answers = (String[]) arguments.getSerializable("answers");
        translates = (ArrayList<ArrayList<String>>) arguments.getSerializable("translates");
        if (questions == null || answers == null) {
            throw new IllegalArgumentException("Fragment arguments are not set.");
        }
        paired = new boolean[questions.length];
        slotUsed = new boolean[questions.length];
        for (int i = 0; i < questions.length; i++) {
            rightOrder.add(i);
        }
        // rightOrder starts as 0..n-1 and is shuffled, so slot i shows the answer of row
        // rightOrder[i].
        Collections.shuffle(rightOrder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        Button restart = new Button(getActivity());
        restart.setText(R.string.new_game);
        restart.setVisibility(View.INVISIBLE);
        restart.setOnClickListener(new WordcombinationNewGameClickListener(this));
        restartButton = restart;
        root.addView(restart);

        gameLayout = new FrameLayout(getActivity());
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(gameLayout);
        root.addView(scroll);

        for (int i = 0; i < questions.length; i++) {
            leftViews.add(createCell(questions[i], i));
            // Right cells are tagged with their slot index, not their row, which is why onClick
            // looks up slotUsed by tag.
            rightViews.add(createCell(answers[rightOrder.get(i)], i));
            TextView cross = new TextView(getActivity());
            cross.setText("\u2717");
            cross.setTextColor(Color.RED);
            cross.setVisibility(View.INVISIBLE);
            extraViews.add(cross);
        }
        // Placement is posted to run later, with the current configuration; cellWidth falls back
        // to the screen width if the layout still has no width.
        gameLayout.post(new AddCellViewsRunnable(this, getResources().getConfiguration()));
        return root;
    }

    private TextView createCell(String text, int position) {
        TextView cell = new TextView(getActivity());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTag(position);
        cell.setOnClickListener(this);
        setCellState(cell, WordcombinationCellState.CELL_UNSELECTED);
        return cell;
    }

    private static void setCellState(View cell, WordcombinationCellState state) {
        switch (state) {
            case CELL_SELECTED:
                cell.setBackgroundColor(Color.parseColor("#B4E7C1"));
                break;
            case CELL_FAILED:
                cell.setBackgroundColor(Color.parseColor("#FFB0B0"));
                break;
            case CELL_WIN:
                cell.setBackgroundColor(Color.parseColor("#81D797"));
                break;
            default:
                cell.setBackgroundColor(Color.WHITE);
                break;
        }
    }

    private int cellWidth() {
        int width = gameLayout.getWidth() > 0 ? gameLayout.getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Two fifths of the width; for example, 1000 px gives 400 px cells.
        return width * 2 / 5;
    }

    private int cellHeight(Configuration configuration) {
        int height = getResources().getDisplayMetrics().heightPixels;
        // Rows are shorter in portrait; for example, 1400 px tall gives 100 px rows in portrait
        // and about 155 px in landscape.
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? height / 14 : height / 9;
    }

    private static FrameLayout.LayoutParams params(int width, int height, int left, int top) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        return params;
    }

    /**
     * Places the words in the left column, the translations in the right one in their shuffled
     * slots, and the crosses between them.
     */
    final void layoutCells(Configuration configuration) {
        int width = cellWidth();
        int height = cellHeight(configuration);
        for (int i = 0; i < leftViews.size(); i++) {
            // For example, with 100 px rows, row 2 starts at 2 × 108 = 216 px.
            int top = i * (height + ROW_GAP);
            leftViews.get(i).setLayoutParams(params(width, height, 0, top));
            // The right column starts at 1.5 cell widths; with 400 px cells that is 600 px, ending
            // at 1000 px, the full layout width.
            rightViews.get(i).setLayoutParams(params(width, height, width * 3 / 2, top));
            // The cross starts at 1.2 cell widths (480 px for 400 px cells) and is half a cell
            // wide.
            extraViews.get(i).setLayoutParams(params(width / 2, height, width + width / 5, top));
        }
    }

    /**
     * Moves every translation next to its word.
     */
    final void arrangeSolved() {
        int width = cellWidth();
        for (int slot = 0; slot < rightViews.size(); slot++) {
            View view = rightViews.get(slot);
            FrameLayout.LayoutParams current = (FrameLayout.LayoutParams) view.getLayoutParams();
            // After all matches, rightOrder[slot] is the row paired with that slot, so each
            // translation moves to its own word's row.
            View partner = leftViews.get(rightOrder.get(slot));
            FrameLayout.LayoutParams target = (FrameLayout.LayoutParams) partner.getLayoutParams();
            // The animation reads the start and end margins from width and height.
            FrameLayout.LayoutParams start = new FrameLayout.LayoutParams(current.leftMargin, current.topMargin);
            FrameLayout.LayoutParams end = new FrameLayout.LayoutParams(width * 3 / 2, target.topMargin);
            WordcombinationMarginAnimation animation = new WordcombinationMarginAnimation(this, view, start, end);
            // Every translation moves for 600 ms.
            animation.setDuration(600);
            view.startAnimation(animation);
        }
    }

    final void setCellsState(WordcombinationCellState state) {
        for (View view : leftViews) {
            setCellState(view, state);
        }
        for (View view : rightViews) {
            setCellState(view, state);
        }
    }

    final void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        if (leftViews.contains(view)) {
            // Rows that are already paired cannot be selected again.
            if (paired[index]) {
                return;
            }
            // Picking another left word first resets the previous one, so only one row is ever
            // highlighted.
            if (selectedLeft >= 0) {
                setCellState(leftViews.get(selectedLeft), WordcombinationCellState.CELL_UNSELECTED);
            }
            selectedLeft = index;
            setCellState(view, WordcombinationCellState.CELL_SELECTED);
        } else if (selectedLeft >= 0) {
            if (slotUsed[index]) {
                return;
            }
            // Taps on the right do nothing until a left word is selected, and a slot that is
            // already used is ignored.
            String text = ((TextView) view).getText().toString();
            // A tap matches when the slot's text equals the row's answer or one of its extra
            // translations, so slots that show the same text are interchangeable.
            boolean match = text.equals(answers[selectedLeft])
                    || (translates != null && selectedLeft < translates.size() && translates.get(selectedLeft).contains(text));
            if (match) {
                // The slot now belongs to the selected word, so the final layout pairs them.
                int other = rightOrder.indexOf(selectedLeft);
                rightOrder.set(other, rightOrder.get(index));
                rightOrder.set(index, selectedLeft);
                slotUsed[index] = true;
                paired[selectedLeft] = true;
                setCellState(leftViews.get(selectedLeft), WordcombinationCellState.CELL_WIN);
                setCellState(view, WordcombinationCellState.CELL_WIN);
                selectedLeft = -1;
                if (allPaired()) {
                    // Locking the orientation prevents a rotation from rebuilding the screen
                    // before both delayed steps have run.
                    new OrientationLocker(activity).lockToCurrentOrientation();
                    Handler handler = new Handler();
                    handler.postDelayed(new FinishPuzzleRunnable(this), 300);
                    handler.postDelayed(new ShowYouWinRunnable(this), 1500);
                }
            } else {
                // A wrong pick shows the cross of the selected row, not of the slot; the row stays
                // selected, and the runnable acts on the cross after 500 ms.
                View cross = extraViews.get(selectedLeft);
                cross.setVisibility(View.VISIBLE);
                setCellState(leftViews.get(selectedLeft), WordcombinationCellState.CELL_FAILED);
                new Handler().postDelayed(new ShowViewRunnable(this, cross), 500);
            }
        }
    }

    private boolean allPaired() {
        for (boolean done : paired) {
            if (!done) {
                return false;
            }
        }
        return true;
    }
}
