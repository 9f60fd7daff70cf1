/*
 * Runs the Profi test: one question at a time, at index current, with the translation typed into a
 * field. Check compares the trimmed text, ignoring case, against the answer and any extra
 * translations. A right answer moves to the next question, and the last right answer opens the win
 * screen. Solution only fills in the answer. current is saved in onSaveInstanceState and restored
 * in onCreate, so re-creating the fragment keeps the player's place.
 */
package com.quaridex.container.pons_games.profitest;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.pons_games.GameFragment;
import com.quaridex.container.pons_games.YouWinFragment;

import java.util.ArrayList;

/**
 * Profi test: each word is shown in turn and its translation has to be typed; "check" compares it
 * (case is ignored, any listed translation counts), "solution" shows it. All words answered win.
 */
public class ProfitestFragment extends GameFragment implements View.OnClickListener {
    private String[] questions;
    private String[] answers;
    /**
     * Optional lists of extra accepted translations, one per question; the list may be null or
     * shorter than questions.
     */
    private ArrayList<ArrayList<String>> translates;
    private int current;

    private TextView questionView;
    private EditText answerField;
    private TextView stateView;
    private Button checkButton;
    private Button solutionButton;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questions = (String[]) getArguments().getSerializable("questions");
        answers = (String[]) getArguments().getSerializable("answers");
        translates = (ArrayList<ArrayList<String>>) getArguments().getSerializable("translates");
        if (questions == null || answers == null) {
            throw new IllegalArgumentException("Fragment arguments are not set.");
        }
        // Without saved state the test starts at the first question.
        current = savedInstanceState != null ? savedInstanceState.getInt("current") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        questionView = new TextView(getActivity());
        root.addView(questionView);
        answerField = new EditText(getActivity());
        answerField.setSingleLine(true);
        root.addView(answerField);
        stateView = new TextView(getActivity());
        root.addView(stateView);
        checkButton = new Button(getActivity());
        checkButton.setText(R.string.check);
        checkButton.setOnClickListener(this);
        root.addView(checkButton);
        solutionButton = new Button(getActivity());
        solutionButton.setText(R.string.solution);
        solutionButton.setOnClickListener(this);
        root.addView(solutionButton);
        showQuestion();
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current", current);
    }

    private void showQuestion() {
        // For example, current 2 out of 10 questions shows "(3/10)".
        questionView.setText(questions[current] + "  (" + (current + 1) + "/" + questions.length + ")");
        answerField.setText("");
        stateView.setText("");
    }

    private boolean isRight(String typed) {
        if (typed.equalsIgnoreCase(answers[current])) {
            return true;
        }
        // Extra translations count only when a list exists for this question index.
        if (translates != null && current < translates.size()) {
            for (String translation : translates.get(current)) {
                if (typed.equalsIgnoreCase(translation)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == solutionButton) {
            // Fills in the answer but does not move on, so the player still has to press check.
            answerField.setText(answers[current]);
            return;
        }
        // Leading and trailing spaces are removed first; for example, " Haus " is accepted for
        // "haus".
        if (isRight(answerField.getText().toString().trim())) {
            current++;
            if (current < questions.length) {
                showQuestion();
            } else {
                showWin();
            }
        } else {
            // A wrong answer shows a red cross and keeps current unchanged; the field keeps the
            // typed text.
            stateView.setTextColor(Color.RED);
            stateView.setText("\u2717");
        }
    }

    private void showWin() {
        YouWinFragment win = new YouWinFragment();
        Bundle bundle = new Bundle();
        // 4 is the Profi test's position in the chooser's gameClasses.
        bundle.putInt("game_number", 4);
        bundle.putString("gameClass", ProfitestFragment.class.getCanonicalName());
        win.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, win).commit();
    }
}
