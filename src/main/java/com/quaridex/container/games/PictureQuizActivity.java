/*
 * Runs one picture question. onCreate builds a picture, an input field and an OK button, then
 * shows the picture of a randomly drawn word from the default dictionary's first list. Pressing OK
 * compares the typed text with that word and opens a RoundResultDialog, which carries the question
 * number and the game's progress lists onward.
 */
package com.quaridex.container.games;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.Random;

/**
 * Picture quiz: the picture of a random word is shown and the word has to be typed; ten
 * questions, then the result list.
 */
public class PictureQuizActivity extends GameRoundActivity implements View.OnClickListener {
    private String answer;
    private EditText inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(this);
        layout.addView(picture);
        inputText = new EditText(this);
        inputText.setSingleLine(true);
        layout.addView(inputText);
        Button check = new Button(this);
        check.setText(android.R.string.ok);
        check.setOnClickListener(this);
        layout.addView(check);
        picture.setOnClickListener(new PictureQuizInputFocusListener(this, inputText));
        setContentView(layout);

        WordItem item = pickPictureWord();
        // When no picture word is found, answer stays null and the picture stays empty, so every
        // check counts as wrong.
        if (item != null) {
            answer = item.getWord();
            picture.setImageBitmap(LaunchApplication.getInstance().getOrCreateSession().getDefaultDictionary().getPicture(item));
        }
    }

    /**
     * A random word of the first list that has a picture and was not asked yet in this game.
     */
    private WordItem pickPictureWord() {
        Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getDefaultDictionary();
        dictionary.selectList(0);
        int count = dictionary.getWordCount();
        Random random = new Random();
        WordItem found = null;
        // found keeps the latest word with a picture even if it was already asked. A repeat is
        // shown only when none of the 200 draws finds a new one.
        for (int attempt = 0; attempt < 200 && count > 0; attempt++) {
            WordItem item = dictionary.getWordItem(null, random.nextInt(count), false, false);
            if (item != null && item.getPictureIndex() != -1) {
                found = item;
                if (!answers.contains(item.getWord())) {
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public void onClick(View view) {
        String typed = GameUtils.stripAccents(inputText.getText().toString().trim());
        // Both sides are trimmed and accent-folded, then compared ignoring case, so typing "Cafe "
        // matches "café".
        boolean correct = answer != null && typed.equalsIgnoreCase(GameUtils.stripAccents(answer.trim()));
        // Passes 1 where the word quiz passes 0; the remaining arguments hand on the question
        // number and both progress lists.
        Dialog dialog = new RoundResultDialog(this, answer, correct, 1, questionNumber, answers, correctAnswers, null);
        dialog.show();
    }
}
