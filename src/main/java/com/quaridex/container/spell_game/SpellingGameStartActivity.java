/*
 * Shows the spelling start screen with a new-game button, a clear-statistics button and a list of
 * recorded words. The list is rebuilt from SpellStatisticsStore on every onResume and again from
 * onBaseDownloaded. Clearing goes to ClearStatisticsDialog together with the list view and the
 * language code.
 */
package com.quaridex.container.spell_game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quaridex.container.ClearStatisticsDialog;
import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.persistent.SpellStatisticsStore;

/**
 * Start screen of the spelling game: the statistics of the words spelled so far, a start button
 * and clearing of the statistics.
 */
public class SpellingGameStartActivity extends ActionBarActivity implements View.OnClickListener {
    /** Set while the base download error dialog is shown, so it is shown once. */
    public static boolean errorDialogShown;
    /**
     * Static, so it outlives the activity; it is set by setLanguageCode or, when still null in
     * onCreate, from the current product's langFrom.
     */
    static String languageCode;

    private ListView statistics;
    private Button startButton;
    private Button clearButton;

    /**
     * Takes effect at any time for the next clear dialog; onCreate only fills the code when it is
     * still null, so a value set here is kept.
     */
    public static void setLanguageCode(String code) {
        languageCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (languageCode == null) {
            languageCode = LaunchApplication.getCurrentProduct().langFrom;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        startButton = new Button(this);
        startButton.setText(R.string.new_game);
        startButton.setOnClickListener(this);
        layout.addView(startButton);
        clearButton = new Button(this);
        clearButton.setText(R.string.clear_statistics);
        clearButton.setOnClickListener(this);
        layout.addView(clearButton);
        statistics = new ListView(this);
        layout.addView(statistics);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate shows answers recorded in SpellGame as soon as
        // this screen is back in front.
        loadStatistics();
    }

    private void loadStatistics() {
        SpellStatisticsStore store = new SpellStatisticsStore(this).open();
        try {
            // A new adapter replaces the old one on each load, built from getStatistics(false),
            // while SpellGame reads getStatistics(true); the store closes even if reading throws.
            statistics.setAdapter(new SpellGameAdapter(this, store.getStatistics(false)));
        } finally {
            store.close();
        }
    }

    /**
     * A spelling base for the language has just been downloaded.
     */
    public final void onBaseDownloaded() {
        // The same reload as in onResume, so the list matches the store after the download.
        loadStatistics();
    }

    @Override
    public void onClick(View view) {
        if (view == startButton) {
            startActivity(new Intent(this, SpellGame.class));
        } else if (view == clearButton) {
            new ClearStatisticsDialog(this, statistics, languageCode).show();
        }
    }
}
