/*
 * Starts the Hang Man game at question one and closes itself at once.
 */
package com.quaridex.container.evrivo_games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaridex.container.games.HangManActivity;

/**
 * Entry of Hang Man from the drawer: starts the first round and steps aside.
 */
public class HangmanStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // numberofquestion 1 starts the game from its first question.
        startActivity(new Intent(this, HangManActivity.class).putExtra("numberofquestion", 1));
        // Finishing here keeps this empty activity off the back stack, so leaving the game does
        // not return to it.
        finish();
    }
}
