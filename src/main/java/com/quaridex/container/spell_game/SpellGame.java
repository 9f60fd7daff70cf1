/*
 * Runs one spelling round. onCreate picks the word once with pickWord and builds a vertical column
 * of a sound button, a single-line input and an OK button, all handled by onClick. The sound
 * button plays the picked word. OK compares the typed text with the word, records the answer in
 * SpellStatisticsStore and shows WinLoseDialog. Back opens ExitSpellGameDialog instead of passing
 * the key on.
 */
package com.quaridex.container.spell_game;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quaridex.container.ExitSpellGameDialog;
import com.quaridex.container.R;
import com.quaridex.container.WinLoseDialog;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.SpellStatisticsStore;

import java.util.ArrayList;
import java.util.Random;

/**
 * One spelling round: a word is pronounced and has to be typed. Words chosen for spelling come
 * first; otherwise any word with a sound. The answer is counted in the statistics.
 */
public class SpellGame extends ActionBarActivity implements View.OnClickListener {
    /** Tags favourites changes made from the spelling game. */
    public static final String SOURCE = "spell_game";

    /**
     * The round's word, or null when pickWord found none; in that case every click is ignored.
     */
    private WordItem item;
    private EditText input;
    /**
     * Kept so onClick can tell the sound button apart from the OK button, which has no field of
     * its own.
     */
    private Button playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = pickWord();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        playButton = new Button(this);
        playButton.setText(R.string.sound);
        playButton.setOnClickListener(this);
        layout.addView(playButton);
        input = new EditText(this);
        input.setSingleLine(true);
        layout.addView(input);
        Button check = new Button(this);
        check.setText(android.R.string.ok);
        check.setOnClickListener(this);
        layout.addView(check);
        setContentView(layout);
    }

    /**
     * Tries one random entry of the list read with getStatistics(true), looked up by its word in
     * the default dictionary. If that gives nothing, it tries up to 200 random indices and returns
     * the first word with a sound. Failing that, it returns the last non-null word seen, or null.
     */
    private WordItem pickWord() {
        Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getDefaultDictionary();
        dictionary.selectList(0);
        Random random = new Random();
        SpellStatisticsStore store = new SpellStatisticsStore(this).open();
        ArrayList<SpellWord> chosen;
        // The store is closed in finally, even when reading the statistics throws.
        try {
            chosen = store.getStatistics(true);
        } finally {
            store.close();
        }
        if (!chosen.isEmpty()) {
            // Only one chosen word is tried; if findWord gives null for it, the code falls through
            // to the random search instead of trying another chosen word.
            WordItem found = dictionary.findWord(chosen.get(random.nextInt(chosen.size())).word, -1, false, false);
            if (found != null) {
                return found;
            }
        }
        int count = dictionary.getWordCount();
        WordItem fallback = null;
        // count > 0 keeps random.nextInt from getting a zero bound, which would throw; with an
        // empty dictionary the loop does not run and null is returned.
        for (int attempt = 0; attempt < 200 && count > 0; attempt++) {
            WordItem candidate = dictionary.getWordItem(null, random.nextInt(count), false, false);
            if (candidate != null) {
                // For example, if all 200 tries return words without a sound, the word from the
                // last non-null try is returned.
                fallback = candidate;
                if (candidate.hasSound()) {
                    return candidate;
                }
            }
        }
        return fallback;
    }

    @Override
    public void onClick(View view) {
        // pickWord may have returned null, so neither button does anything then.
        if (item == null) {
            return;
        }
        if (view == playButton) {
            LaunchApplication.getInstance().getDictionaryManager().playSound(item);
            return;
        }
        String word = item.getWord();
        // Both sides are trimmed and compared ignoring case, so " Apple " counts as correct for
        // "apple".
        boolean correct = input.getText().toString().trim().equalsIgnoreCase(word.trim());
        SpellStatisticsStore store = new SpellStatisticsStore(this).open();
        try {
            // The store is opened for this single write and closed in finally, even if
            // recordAnswer throws.
            store.recordAnswer(item, correct, false);
        } finally {
            store.close();
        }
        // The dialog finds the word again in the dictionary it was picked from.
        int dictId = LaunchApplication.getInstance().getOrCreateSession().getEngine().getDictionaries()
                .indexOf(LaunchApplication.getInstance().getOrCreateSession().getDefaultDictionary());
        new WinLoseDialog(this, dictId, word, correct).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the activity stays open while the dialog is
            // shown.
            new ExitSpellGameDialog(this).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
