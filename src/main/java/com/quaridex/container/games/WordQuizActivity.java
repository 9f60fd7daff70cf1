/*
 * Runs one word question. onCreate draws an unasked word from the default dictionary's last list,
 * builds a question text, an input field and an OK button, and starts WordQuizLoadTask with this
 * activity. dictionary, engine and wordIndex are package-visible for that task. OK compares the
 * typed word with answer and opens the round result dialog.
 */
package com.quaridex.container.games;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.Random;

/**
 * Word quiz: the translation of a random word is shown and the word has to be typed; ten
 * questions, then the result list.
 */
public class WordQuizActivity extends GameRoundActivity implements View.OnClickListener {
    Dictionary dictionary;
    JNIEngine engine;
    int wordIndex;

    private String answer;
    private EditText inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dictionary = LaunchApplication.getInstance().getOrCreateSession().getDefaultDictionary();
        engine = dictionary.getEngine();
        // WordQuizLoadTask shows the article of the word in the engine's last list: pick it there.
        dictionary.selectList(engine.getListCount() - 1);
        int count = dictionary.getWordCount();
        Random random = new Random();
        // Words already asked in this game are skipped while others are left.
        for (int attempt = 0; attempt < 50; attempt++) {
            // With no words, index 0 is used. A null or already-asked word triggers another draw;
            // if all 50 draws fail, answer holds the last draw, which may be an asked word or
            // null.
            wordIndex = count > 0 ? random.nextInt(count) : 0;
            answer = dictionary.getWord(wordIndex);
            if (answer != null && !answers.contains(answer)) {
                break;
            }
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(this);
        question.setId(R.id.question);
        layout.addView(question);
        inputText = new EditText(this);
        inputText.setSingleLine(true);
        layout.addView(inputText);
        Button check = new Button(this);
        check.setText(android.R.string.ok);
        check.setOnClickListener(this);
        layout.addView(check);
        question.setOnClickListener(new WordQuizFocusListener(this, inputText));
        setContentView(layout);

        // Started last, once wordIndex is chosen and the question view exists.
        new WordQuizLoadTask(this).execute();
    }

    /**
     * Case and accents are ignored when the typed word is compared.
     */
    @Override
    public void onClick(View view) {
        String typed = GameUtils.stripAccents(inputText.getText().toString().trim());
        // A null answer makes every check wrong, and trimming both sides means stray spaces never
        // cost the point.
        boolean correct = answer != null && typed.equalsIgnoreCase(GameUtils.stripAccents(answer.trim()));
        // Passes 0 where the picture quiz passes 1, along with the question number and both
        // progress lists.
        Dialog dialog = new RoundResultDialog(this, answer, correct, 0, questionNumber, answers, correctAnswers, null);
        dialog.show();
    }
}
