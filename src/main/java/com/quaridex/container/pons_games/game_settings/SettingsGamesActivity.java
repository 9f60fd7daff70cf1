/*
 * Builds the game chooser screen in code. It has a catalog button, one word-group row for the
 * product's language pair, and a list of the five game names. onCreate reads the current product
 * and recomputes the static demo flags, which other classes of the package can read. It also
 * restores the chosen group from the activity's preferences under a key tied to the product.
 * onResume clears the lock and the pending result, and onPause sets the lock again, so the catalog
 * button is usable only while this screen is in front.
 */
package com.quaridex.container.pons_games.game_settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.pons_games.alphabet_soup.AlphabetSoupFragment;
import com.quaridex.container.pons_games.memory.MemoryFragment;
import com.quaridex.container.pons_games.profitest.ProfitestFragment;
import com.quaridex.container.pons_games.snake.SnakeFragment;
import com.quaridex.container.pons_games.wordcombination.WordcombinatorFragment;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chooser of the five word games. Without a full or purchased product only the first game is
 * open; the words the games use are chosen through the catalog (SettingsGamesActivityGroups).
 */
public class SettingsGamesActivity extends ActionBarActivity {
    /** True while the product is a demo (neither full nor purchased). */
    static Boolean stateProduct = Boolean.TRUE;
    /**
     * Recomputed on every onCreate; stateProduct is then set to the same value.
     */
    static Boolean demoVersion = Boolean.TRUE;
    /**
     * Static and shared across the package; onResume resets it to 0 each time the chooser returns
     * to the front.
     */
    static int pendingResult;

    /**
     * The order matches the game names given to the list adapter, so list position i names
     * gameClasses[i]; Memory is 0 and Profi test is 4.
     */
    final Class[] gameClasses = {MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class,
            AlphabetSoupFragment.class, ProfitestFragment.class};

    boolean isLaunching;
    boolean settingsLocked;
    String languageCode;
    String changedLangFrom;
    String changedLangTo;
    String languageFrom;
    String languageTo;
    int selectedGroup;
    int sampleType;
    String groupPreferenceKey;
    final List<View> groupViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        demoVersion = Boolean.valueOf(!LaunchApplication.isFullMode() && !LaunchApplication.isPurchasedMode());
        stateProduct = demoVersion;
        languageCode = product.code;
        languageFrom = product.langFrom;
        languageTo = product.langTo;
        changedLangFrom = languageFrom;
        changedLangTo = languageTo;
        // Each product keeps its own group choice because the product code is part of the key.
        groupPreferenceKey = "games_group_" + product.code;
        // Stored as a string in the activity's private preferences; when nothing is stored, the
        // default "0" selects the first and only group row.
        selectedGroup = Integer.parseInt(getPreferences(0).getString(groupPreferenceKey, "0"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView vocabulary = new TextView(this);
        vocabulary.setId(R.id.settings_change_own_vocabulary);
        vocabulary.setText(R.string.settings_change_own_vocabulary);
        vocabulary.setOnClickListener(new SettingsSlideClickListener(this));
        // a finger high
        int rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        vocabulary.setMinHeight(rowHeight);
        vocabulary.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(vocabulary);

        // The product's language pair is the one word group.
        TextView group = new TextView(this);
        group.setText(languageFrom + " - " + languageTo);
        // Green when the saved index is 0; any other saved index leaves the single row white.
        group.setBackgroundColor(Color.parseColor(selectedGroup == 0 ? "#B4E7C1" : "#FFFFFF"));
        // The row carries index 0, the same index compared against selectedGroup above.
        group.setOnClickListener(new GroupSelectClickListener(this, 0));
        group.setMinHeight(rowHeight);
        group.setGravity(Gravity.CENTER_VERTICAL);
        groupViews.add(group);
        layout.addView(group);

        ListView games = new ListView(this);
        games.setAdapter(new GameNameAdapter(this, new ArrayList<String>(Arrays.asList(
                getString(R.string.memory), getString(R.string.word_combinator), getString(R.string.snake),
                getString(R.string.alphabet_soup), getString(R.string.profi_test)))));
        games.setOnItemClickListener(new GameItemClickListener(this));
        layout.addView(games);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here and set again in onPause, so the catalog button is locked only while the
        // chooser is not in front.
        settingsLocked = false;
        pendingResult = 0;
    }

    /**
     * Locks the catalog button while another screen opens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        settingsLocked = true;
    }
}
