/*
 * Base of a game question screen: it reads the game's progress from the launching intent, so a
 * subclass can skip words already asked and pass the lists on. It also turns the back key into a
 * confirmation dialog instead of closing the screen.
 */
package com.quaridex.container.games;

import android.os.Bundle;
import android.view.KeyEvent;

import com.torvibex.ActionBarActivity;

import java.util.ArrayList;

/**
 * One round of a ten-question game (hangman, word and picture quiz): the words asked so far and
 * their results come with the intent; back asks before the game is left.
 */
public abstract class GameRoundActivity extends ActionBarActivity {
    ArrayList<String> answers;
    ArrayList<Boolean> correctAnswers;
    int questionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extras are missing, as on a first question, empty lists are used, so subclasses
        // can call contains and add without null checks.
        answers = getIntent().getStringArrayListExtra("answers");
        if (answers == null) {
            answers = new ArrayList<String>();
        }
        @SuppressWarnings("unchecked")
        ArrayList<Boolean> results = (ArrayList<Boolean>) getIntent().getSerializableExtra("correctornotanswers");
        correctAnswers = results != null ? results : new ArrayList<Boolean>();
        // The question counter starts at 1 when the intent carries none.
        questionNumber = getIntent().getIntExtra("numberofquestion", 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new ExitGameDialog(this).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
