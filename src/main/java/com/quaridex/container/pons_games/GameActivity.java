/*
 * Hosts one of five word games. It loads a pool of word records, draws a round of word/translation
 * pairs from the pool, and passes the round to a game fragment named by the launching intent.
 * onCreate reads the intent extras and calls routeToDictionaryOrFinder, which fills four parallel
 * lists: pairs, translations, reverse flags and parts of speech. onDataChanged then packs those
 * lists into a Bundle and swaps in the fragment. The new game menu item repeats both steps on the
 * cached pool, and the help item shows a description dialog for the current game.
 */
package com.quaridex.container.pons_games;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.quaridex.container.R;
import com.quaridex.container.gamedata.WordRecord;
import com.quaridex.container.gamedata.TranslatedWord;
import com.quaridex.container.dialogs.CommonDialog;
import com.quaridex.container.dialogs.DialogButton;
import com.quaridex.container.dialogs.DialogBuilder;
import com.quaridex.container.util.SizeFormatter;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.pons_games.game_settings.GameSettingsUtil;
import com.quaridex.container.pons_games.game_settings.ResultCodes;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

public class GameActivity extends ActionBarActivity implements AdapterView.OnItemSelectedListener {

    private static final String TAG = GameActivity.class.getSimpleName();

    private String dictionaryPath;

    /**
     * Word pool, loaded on the first routeToDictionaryOrFinder call and reused by every later new
     * game of this activity instance; each element is cast to TranslatedWord when it is read.
     */
    private List<WordRecord> samples;
    /**
     * Current round as (first, second) pairs. Index i here lines up with index i of translations,
     * reverseFlags and prefixes, because all four lists are cleared and appended together.
     */
    private List<Pair<String, String>> pairs = new LinkedList<>();
    private Random r = new Random();

    /**
     * Static so the new game item can be reached from outside this activity; it is reassigned each
     * time the options menu is created.
     */
    public static MenuItem newGameItem;
    private String targetLang;
    private String sourceLang;

    /**
     * True where the pair at the same index was stored reversed, as (translation, word) instead of
     * (word, translation).
     */
    private ArrayList<Boolean> reverseFlags;
    private ArrayList<ArrayList<String>> translations;
    private ArrayList<String> prefixes;
    /**
     * Taken from the "typeofsample" extra: 0 keeps every pair forward, 1 picks a direction at
     * random for each word, and any other value reverses every pair.
     */
    private int sampleType;
    public static int exitCode;

    /**
     * Reports whether the word, joined with its part of speech, already appears on either side of
     * a stored pair joined with that pair's part of speech. Example: with pairs[0] = ("Haus",
     * "house") and prefixes[0] = "noun", an element with text "Haus" and part of speech "noun"
     * gives "Hausnoun" and matches, while the same text tagged "verb" does not. The loop indexes
     * pairs by the length of prefixes, so the two lists must have equal length.
     */
    private boolean isInPairs(TranslatedWord element) {
        boolean isIn = false;
        for (int i = 0; i < prefixes.size(); i++) {
            if ((pairs.get(i).first + prefixes.get(i)).equals(element.getText() + element.getPartOfSpeech()) ||
                    (pairs.get(i).second + prefixes.get(i)).equals(element.getText() + element.getPartOfSpeech())) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }

    /**
     * Rebuilds the four parallel round lists from the word pool. If the pool has more words than
     * the limit, it draws random positions until the round holds limit pairs, skipping any draw
     * that is already in the round. Otherwise it takes every word once, in pool order. For each
     * accepted word, one translation is chosen at random as its pair partner, and the full
     * translation list and the part of speech are stored beside it.
     */
    private void routeToDictionaryOrFinder() {

        // Settings JSON for the dictionary and language pair is loaded only when no pool is
        // cached, so a new game draws from the same pool.
        if (this.samples == null) {
            Pair<JSONArray, JSONArray> settings_pair = GameSettingsUtil.loadSettings(this.dictionaryPath, this.targetLang, this.sourceLang);
            this.samples = GameSettingsUtil.buildEntries(settings_pair.first, settings_pair.second, this.targetLang, this.sourceLang);
        }

        // All four lists are cleared together so their indices keep lining up; onDataChanged and
        // isInPairs both read them in step.
        this.pairs.clear();
        this.reverseFlags.clear();
        this.translations.clear();
        this.prefixes.clear();

        // Round size is 12 pairs on a tablet and 6 otherwise.
        final int limit = (TabletUtils.isTablet()) ? 12 : 6;
        // Only a pool strictly larger than the limit goes through random drawing; a pool of
        // exactly 6 words on a phone is taken whole.
        if (this.samples.size() > limit) {
            // Rejected draws add nothing and the loop simply retries, so the number of iterations
            // is not fixed.
            while (this.pairs.size() < limit) {
                int listSize = this.samples.size();
                // Uniform index in [0, listSize); for example, listSize 10 and Math.random() 0.97
                // give (int) 9.7 = 9.
                int pos = (int) (Math.random() * listSize);

                if (this.sampleType == 0) {
                    // A draw counts as a duplicate only when one of its (word, translation) pairs
                    // is already in the round and the word with its part of speech also matches.
                    // The same spelling under a different part of speech can therefore still join.
                    boolean containElement = false;
                    for (int i = 0; i < ((TranslatedWord) samples.get(pos)).getTranslates().size(); i++) {
                        // Pair equality compares both members, so this finds a forward pair with
                        // any of the word's translations, not only the one picked earlier.
                        if ((this.pairs.contains(new Pair<>(samples.get(pos).getText(),
                                ((TranslatedWord) samples.get(pos)).getTranslates().get(i))))
                                && isInPairs((TranslatedWord) samples.get(pos))) {
                            containElement = true;
                        }
                    }
                    if (!containElement) {
                        int anwCount = ((TranslatedWord) samples.get(pos)).getTranslates().size();
                        // Chooses which translation becomes the pair partner; for example, 3
                        // translations and Math.random() 0.5 give index 1.
                        int randomAnswer = (int) (Math.random() * anwCount);
                        this.pairs.add(new Pair<>(samples.get(pos).getText(),
                                ((TranslatedWord) samples.get(pos)).getTranslates().get(randomAnswer)));

                        // The cast requires getTranslates to return an ArrayList; any other List
                        // type throws ClassCastException here.
                        this.translations.add((ArrayList<String>) ((TranslatedWord) this.samples.get(pos)).getTranslates());
                        this.reverseFlags.add(Boolean.FALSE);
                        this.prefixes.add(((TranslatedWord) this.samples.get(pos)).getPartOfSpeech());
                    }
                }

                else if (this.sampleType == 1) {
                    // Coin flip for each draw: 0 stores the pair forward and 1 stores it reversed.
                    if (this.r.nextInt(2) == 0) {
                        boolean containElement = false;

                        for (int i = 0; i < ((TranslatedWord) samples.get(pos)).getTranslates().size(); i++) {
                            // In mixed mode a word is a duplicate if it is already in the round in
                            // either direction, because an earlier draw may have flipped it.
                            containElement |= (this.pairs.contains(new Pair<>(
                                    this.samples.get(pos).getText(), ((TranslatedWord) this.samples.get(pos)).getTranslates().get(i)))
                                    && isInPairs((TranslatedWord) samples.get(pos)))
                                    || (this.pairs.contains(new Pair<>(
                                    ((TranslatedWord) this.samples.get(pos)).getTranslates().get(i), this.samples.get(pos).getText()))
                                    && isInPairs((TranslatedWord) samples.get(pos)));
                        }
                        if (!containElement) {
                            int anwCount = ((TranslatedWord) samples.get(pos)).getTranslates().size();
                            int randomAnswer = (int) (Math.random() * anwCount);
                            this.pairs.add(new Pair<>(
                                    this.samples.get(pos).getText(), ((TranslatedWord) this.samples.get(pos)).getTranslates().get(randomAnswer)));

                            this.translations.add((ArrayList<String>) ((TranslatedWord) this.samples.get(pos)).getTranslates());
                            this.reverseFlags.add(Boolean.FALSE);
                            this.prefixes.add(((TranslatedWord) this.samples.get(pos)).getPartOfSpeech());
                        }
                    } else {
                        boolean containElement = false;
                        for (int i = 0; i < ((TranslatedWord) samples.get(pos)).getTranslates().size(); i++) {
                            containElement |= (this.pairs.contains(new Pair<>(
                                    this.samples.get(pos).getText(), ((TranslatedWord) this.samples.get(pos)).getTranslates().get(i)))
                                    && isInPairs((TranslatedWord) samples.get(pos)))
                                    || (this.pairs.contains(new Pair<>(
                                    ((TranslatedWord) this.samples.get(pos)).getTranslates().get(i), this.samples.get(pos).getText()))
                                    && isInPairs((TranslatedWord) samples.get(pos)));
                        }
                        if (!containElement) {
                            int anwCount = ((TranslatedWord) samples.get(pos)).getTranslates().size();
                            int randomAnswer = (int) (Math.random() * anwCount);
                            // Reversed pair: the chosen translation comes first and the word
                            // second, and the flag is TRUE.
                            this.pairs.add(new Pair<>(
                                    ((TranslatedWord) this.samples.get(pos)).getTranslates().get(randomAnswer), this.samples.get(pos).getText()));

                            this.translations.add((ArrayList<String>) ((TranslatedWord) this.samples.get(pos)).getTranslates());
                            this.reverseFlags.add(Boolean.TRUE);
                            this.prefixes.add(((TranslatedWord) this.samples.get(pos)).getPartOfSpeech());
                        }
                    }
                } else {
                    // Any sampleType other than 0 or 1 stores every pair reversed, and it checks
                    // both directions for duplicates as mode 1 does.
                    boolean containElement = false;

                    for (int i = 0; i < ((TranslatedWord) samples.get(pos)).getTranslates().size(); i++) {
                        containElement |= (this.pairs.contains(new Pair<>(
                                this.samples.get(pos).getText(), ((TranslatedWord) this.samples.get(pos)).getTranslates().get(i)))
                                && isInPairs((TranslatedWord) samples.get(pos)))
                                || (this.pairs.contains(new Pair<>(
                                ((TranslatedWord) this.samples.get(pos)).getTranslates().get(i), this.samples.get(pos).getText()))
                                && isInPairs((TranslatedWord) samples.get(pos)));
                    }
                    if (!containElement) {
                        int anwCount = ((TranslatedWord) samples.get(pos)).getTranslates().size();
                        int randomAnswer = (int) (Math.random() * anwCount);
                        this.pairs.add(new Pair<>(
                                ((TranslatedWord) this.samples.get(pos)).getTranslates().get(randomAnswer), this.samples.get(pos).getText()));

                        this.translations.add((ArrayList<String>) ((TranslatedWord) this.samples.get(pos)).getTranslates());
                        this.reverseFlags.add(Boolean.TRUE);
                        this.prefixes.add(((TranslatedWord) this.samples.get(pos)).getPartOfSpeech());
                    }
                }
            }
        } else {
            // Small pool: every word is used exactly once, in pool order, with no duplicate check,
            // so the round holds samples.size() pairs.
            for (WordRecord element : samples
                    ) {
                if (this.sampleType == 0) {
                    int anwCount = ((TranslatedWord) element).getTranslates().size();
                    int randomAnswer = (int) (Math.random() * anwCount);
                    this.pairs.add(new Pair<>(element.getText(), ((TranslatedWord) element).getTranslates().get(randomAnswer)));

                    this.translations.add((ArrayList<String>) ((TranslatedWord) element).getTranslates());
                    this.reverseFlags.add(Boolean.FALSE);
                    this.prefixes.add(((TranslatedWord) element).getPartOfSpeech());
                } else if (this.sampleType == 1) {
                    int anwCount = ((TranslatedWord) element).getTranslates().size();
                    int randomAnswer = (int) (Math.random() * anwCount);
                    // The direction is chosen for each word here, so a small-pool round in mode 1
                    // can mix forward and reversed pairs.
                    if (this.r.nextInt(2) == 0) {
                        this.pairs.add(new Pair<>(element.getText(), ((TranslatedWord) element).getTranslates().get(randomAnswer)));

                        this.translations.add((ArrayList<String>) ((TranslatedWord) element).getTranslates());
                        this.reverseFlags.add(Boolean.FALSE);
                        this.prefixes.add(((TranslatedWord) element).getPartOfSpeech());
                    } else {
                        this.pairs.add(new Pair<>(((TranslatedWord) element).getTranslates().get(randomAnswer), element.getText()));
                        new ArrayList<String>().add(element.getText());

                        this.translations.add((ArrayList<String>) ((TranslatedWord) element).getTranslates());
                        this.reverseFlags.add(Boolean.TRUE);
                        this.prefixes.add(((TranslatedWord) element).getPartOfSpeech());
                    }
                } else {
                    int anwCount = ((TranslatedWord) element).getTranslates().size();
                    int randomAnswer = (int) (Math.random() * anwCount);
                    this.pairs.add(new Pair<>(((TranslatedWord) element).getTranslates().get(randomAnswer), element.getText()));

                    this.translations.add((ArrayList<String>) ((TranslatedWord) element).getTranslates());
                    this.reverseFlags.add(Boolean.TRUE);
                    this.prefixes.add(((TranslatedWord) element).getPartOfSpeech());
                }
            }
        }
    }

    /**
     * Builds the fragment arguments from the current round and replaces the game fragment. Each
     * pair's second member becomes a question and its first member the answer, so a forward pair
     * (word, translation) asks with the translation and expects the word. The round must not be
     * empty, because nextInt(0) throws IllegalArgumentException.
     */
    private void onDataChanged() {
        // One pair is picked at random as the current question; with 6 pairs, nextInt yields 0 to
        // 5.
        int nextId = this.r.nextInt(pairs.size());
        Pair<String, String> elem = pairs.get(nextId);

        Bundle bundle = new Bundle();
        bundle.putString("question", elem.second);
        bundle.putString("answer", elem.first);

        String[] q = new String[pairs.size()];
        String[] a = new String[pairs.size()];

        // q and a keep the same index order as translations, prefixes and waytranslations, so the
        // fragment can match them up by position.
        for (int i = 0; i < pairs.size(); i++) {
            q[i] = pairs.get(i).second;
            a[i] = pairs.get(i).first;
        }
        bundle.putSerializable("questions", q);
        bundle.putSerializable("answers", a);
        bundle.putSerializable("translates", this.translations);
        bundle.putSerializable("prefixes", this.prefixes);
        bundle.putSerializable("waytranslations", this.reverseFlags);

        // The fragment class comes from the "gameClass" extra and is created through its
        // no-argument constructor.
        Bundle b = this.getIntent().getExtras();
        String gameClass = b.getString("gameClass");
        Fragment fragment_new = null;
        try {
            fragment_new = (Fragment) Class.forName(gameClass).newInstance();
        } catch (ClassCastException | InstantiationException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Any of the caught failures leaves fragment_new null, which is turned into an
        // IllegalArgumentException instead of continuing without a game.
        if (fragment_new == null) {
            throw new IllegalArgumentException("fragment class name not found");
        }

        fragment_new.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // replace removes whatever fragment was already in the container, so a new game swaps the
        // old round out.
        fragmentTransaction.replace(R.id.fragment_pons_game, fragment_new).commit();
    }

    @Override
    public void onBackPressed() {
        this.finish();
        // getCurrentFocus returns null when no view holds focus, so this call can throw; closing
        // still goes ahead because finish has already been called.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            //against npe
        }
        exitCode = ResultCodes.BACK_PRESSED;
        // The slide-right animation replaces the default transition for the finishing activity.
        overridePendingTransition(R.anim.settings_slide_right_in, R.anim.settings_slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_spell);

        // The product code is used as the dictionary path passed to GameSettingsUtil.loadSettings.
        this.dictionaryPath = LaunchApplication.getCurrentProduct().code;

        // These lists must exist before routeToDictionaryOrFinder runs, because it clears them.
        this.reverseFlags = new ArrayList<>();
        this.translations = new ArrayList<>();
        this.prefixes = new ArrayList<>();

        // The order must match the "curgamenum" extra, from 0 for memory to 4 for profi test; the
        // help texts and YouWinFragment use the same order.
        String[] gamesTitles = {getResources().getString(R.string.memory),
                getResources().getString(R.string.word_combinator),
                getResources().getString(R.string.snake),
                getResources().getString(R.string.alphabet_soup),
                getResources().getString(R.string.profi_test)};

        int curGameNum = this.getIntent().getExtras().getInt("curgamenum");
        ActionBar actionBar = getSupportActionBar();
        // A game number outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        actionBar.setTitle(gamesTitles[curGameNum]);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setIcon(R.drawable.ic_arrow_back_white);

        this.targetLang = this.getIntent().getExtras().getString("changedLangTo");
        this.sourceLang = this.getIntent().getExtras().getString("changedLangFrom");
        this.sampleType = this.getIntent().getExtras().getInt("typeofsample");

        // The round is rebuilt on every creation, including recreation after a configuration
        // change.
        this.routeToDictionaryOrFinder();

        // On recreation the fragment manager restores the existing game fragment from saved state,
        // so a new fragment is added only on first creation.
        if (savedInstanceState == null) {
            onDataChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        newGameItem = menu.findItem(R.id.action_new_game);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            //against npe
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.action_help: {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    //against npe
                }

                // Uses the same index as the title array in onCreate, so helpsTitles must stay in
                // the order memory, combinator, snake, alphabet soup, profi test.
                int curGameNum = getIntent().getExtras().getInt("curgamenum");
                List<Integer> helpsTitles = new ArrayList<>();
                helpsTitles.add(R.string.description_memo);
                helpsTitles.add(R.string.description_combinator);
                helpsTitles.add(R.string.description_snake);
                helpsTitles.add(R.string.description_alphabetsoap);
                helpsTitles.add(R.string.description_profitest);

                // Maps placeholder tokens in the description text to an icon drawable and a
                // transparent colour for SizeFormatter.formatWithIcons.
                Map<String,Pair<Integer, Integer>> d = new HashMap<>();
                d.put("$Restart$", new Pair<>(R.drawable.new_game_green, android.R.color.transparent));
                d.put("$Check$", new Pair<>(R.drawable.check_mark_for_disabled_btn, android.R.color.transparent));
                d.put("$Solution$", new Pair<>(R.drawable.puzzle_icon, android.R.color.transparent));

                // The size argument is the dialog font size scaled by 1.3 in integer arithmetic;
                // for example, 20 px gives 20 * 13 / 10 = 26 px.
                Spanned message = SizeFormatter.formatWithIcons(
                        this,
                        helpsTitles.get(curGameNum),
                        getResources().getDimensionPixelSize(R.dimen.dialog_font_size) * 13 / 10,
                        d);

                CommonDialog.create(this, 
                new DialogBuilder()
                        .setMessage(message)
                        .setTitle(getString(R.string.help_games_title))
                        .setButtons(DialogButton.defaultButtons())).show();
                return true;
            }
            case R.id.action_new_game: {
                // Rebuilds the round from the cached pool and then replaces the fragment; the
                // order matters because onDataChanged reads the lists just rebuilt.
                this.routeToDictionaryOrFinder();
                this.onDataChanged();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
