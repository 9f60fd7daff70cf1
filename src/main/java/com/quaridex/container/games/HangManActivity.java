/*
 * Runs one hangman question. onCreate picks an unasked word from the default dictionary and builds
 * the screen in code, with one cell per character. It then attaches a text watcher to the input
 * field and a global-layout listener to the window. The watcher and the listeners receive this
 * activity and work on its package-visible state (cells, wrongLetters, mistakes, hangStages,
 * inputText, keysInitialized, visibleHeight), calling initKeys and isWordGuessed. The layout must
 * be built before the watcher is attached, because the watcher is handed wrongView, which
 * buildLayout creates.
 */
package com.quaridex.container.games;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Hang Man: guess a word of the current dictionary letter by letter; six wrong letters lose the
 * round. Typed letters go through a hidden input field to HangManTextWatcher.
 */
public class HangManActivity extends GameRoundActivity {
    /**
     * Preferred word length bounds; pickWord only returns a word outside them when no draw falls
     * within them.
     */
    private static final int MIN_LENGTH = 3;
    private static final int MAX_LENGTH = 14;

    /** Word as shown and as looked up in the dictionary. */
    String answer;
    /** Word whose letters are guessed; the same text as answer. */
    String word;

    /**
     * One FrameLayout per character of word, in order, so cells index i is character i. Each wraps
     * the cell_text_view that isWordGuessed reads.
     */
    final List<View> cells = new ArrayList<View>();
    final ArrayList<Character> wrongLetters = new ArrayList<Character>();
    int mistakes;
    /**
     * Six drawables, one per wrong letter, matching the six mistakes that lose the round.
     */
    final List<Integer> hangStages = Arrays.asList(R.drawable.hangman_stage_1, R.drawable.hangman_stage_2,
            R.drawable.hangman_stage_3, R.drawable.hangman_stage_4, R.drawable.hangman_stage_5,
            R.drawable.hangman_stage_6);

    EditText inputText;
    /**
     * initKeys sets this flag so the gallows is sized only once, and it reads visibleHeight, so
     * visibleHeight must be set before initKeys is called.
     */
    boolean keysInitialized;
    int visibleHeight;

    private TextView hangView;
    private TextView wrongView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        answer = pickWord();
        // word is assigned before buildLayout, which creates one cell per character of word.
        word = answer;
        setContentView(buildLayout());
        // The watcher looks up the gallows view, so it is added once the layout is set.
        inputText.addTextChangedListener(new HangManTextWatcher(this, wrongView));
        // addOnGlobalLayoutListener calls the listener on every global layout of the decor view,
        // not only the first.
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new HangManLayoutListener(this, getWindow()));
    }

    /**
     * A random word of the first list made of letters (spaces and hyphens allowed), 3 to 14 long.
     */
    private String pickWord() {
        Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getDefaultDictionary();
        // Switches the shared default dictionary to its first list before counting, so count and
        // getWord refer to that list.
        dictionary.selectList(0);
        int count = dictionary.getWordCount();
        Random random = new Random();
        String fallback = null;
        // At most 200 random draws; an empty list skips the loop and the result is an empty word.
        for (int attempt = 0; attempt < 200 && count > 0; attempt++) {
            String candidate = dictionary.getWord(random.nextInt(count));
            if (candidate == null) {
                continue;
            }
            candidate = candidate.trim();
            // The pattern needs a leading letter followed by letters, spaces or hyphens:
            // "ice-cream" passes, while "3D" and "-ish" fail. Words asked earlier in this game are
            // skipped.
            if (candidate.matches("[\\p{L}][\\p{L} \\-]*") && !answers.contains(candidate)) {
                if (candidate.length() >= MIN_LENGTH && candidate.length() <= MAX_LENGTH) {
                    return candidate;
                }
                // A valid word that is too short or too long is kept as a fallback, the latest one
                // winning. It is used only if no draw fits the length range.
                fallback = candidate;
            }
        }
        return fallback != null ? fallback : "";
    }

    private View buildLayout() {
        RelativeLayout total = new RelativeLayout(this);
        total.setId(R.id.total);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        total.addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView exit = new ImageView(this);
        exit.setImageResource(R.drawable.ic_arrow_back_white);
        exit.setOnClickListener(new HangManExitClickListener(this, exit));
        column.addView(exit);

        hangView = new TextView(this);
        hangView.setId(R.id.hangview);
        hangView.setOnClickListener(new HangManFocusListener(this));
        // A height of 0 with weight 1 gives the gallows whatever height the column has left.
        column.addView(hangView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout cellRow = new LinearLayout(this);
        cellRow.setGravity(Gravity.CENTER);
        cellRow.setOnClickListener(new HangManInputFocusListener(this));
        for (int i = 0; i < word.length(); i++) {
            FrameLayout cell = new FrameLayout(this);
            TextView letter = new TextView(this);
            letter.setId(R.id.cell_text_view);
            letter.setGravity(Gravity.CENTER);
            letter.setMinEms(1);
            char c = word.charAt(i);
            // Spaces and hyphens are shown from the start; only letters are guessed.
            letter.setText(Character.isLetter(c) ? "" : String.valueOf(c));
            if (Character.isLetter(c)) {
                // A letter to guess stands in a box, blank until it is guessed.
                letter.setBackgroundResource(R.drawable.hangman_blank);
            }
            cell.setPadding(2, 0, 2, 0);
            cell.addView(letter);
            cells.add(cell);
            cellRow.addView(cell);
        }
        column.addView(cellRow);

        wrongView = new TextView(this);
        column.addView(wrongView);

        inputText = new EditText(this);
        // Asks the keyboard for plain text without word suggestions.
        inputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        column.addView(inputText);
        return total;
    }

    /**
     * Sizes the gallows to the space left above the keyboard; runs once.
     */
    final void initKeys() {
        keysInitialized = true;
        // A third of the visible height becomes the gallows' minimum height: with visibleHeight
        // 1200 it is at least 400 pixels.
        hangView.setMinimumHeight(visibleHeight / 3);
    }

    /**
     * A cell counts as filled once its text is non-empty. Spaces and hyphens are filled from the
     * start, so only letters decide, and a word with no cells counts as guessed.
     */
    final boolean isWordGuessed() {
        for (View cell : cells) {
            if (((TextView) cell.findViewById(R.id.cell_text_view)).getText().length() == 0) {
                return false;
            }
        }
        return true;
    }
}
