/*
 * Shows one level of the word-game catalog, picked by an integer path ("hierarchy") passed in the
 * intent; an empty path is the top level. onCreate reads the extras and loads the saved choices as
 * two JSONArrays (word lists first, topics second). It then opens the game dictionary and builds
 * the records for this level. The static helpers compare entries by their "globalindex" and by
 * prefixes of their "ierarhy" path, and replace the shared arrays with filtered copies. Back opens
 * the parent level as a new activity, and onDestroy closes the dictionary.
 */
package com.quaridex.container.pons_games.game_settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.ListView;

import com.quaridex.container.gamedata.GameDictionary;
import com.quaridex.container.gamedata.WordRecord;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One level of the word-game catalog: topics and words of the game base, chosen for the games.
 * Chosen topics ("nodes") and words ("word lists") are kept in the product's settings files.
 */
public class SettingsGamesActivityGroups extends ActionBarActivity {
    String languageFrom;
    String languageTo;
    boolean fullVersion;
    private int sampleType;
    ArrayList<Integer> hierarchy;
    GameDictionary wordBase;
    List<WordRecord> items;
    JSONArray selectedNodes;
    JSONArray selectedWordLists;
    MenuItem selectAllItem;
    SelectionStorage selectionStorage;

    /**
     * Writes the chosen topics and words to the files the games read.
     */
    static final class SelectionStorage {
        /**
         * first is the file for chosen words and second is the file for chosen topics, the same
         * order loadSettings returns.
         */
        private final Pair<String, String> paths;

        SelectionStorage(String languageCode) {
            paths = GameSettingsUtil.getSettingsFilePaths(languageCode);
        }

        void saveWordLists(JSONArray words) {
            write(paths.first, words);
        }

        void saveNodes(JSONArray topics) {
            write(paths.second, topics);
        }

        /**
         * A null path writes nothing; the file is overwritten with the array's JSON text, closed
         * in finally, and any IOException is printed and dropped.
         */
        private static void write(String path, JSONArray content) {
            if (path == null) {
                return;
            }
            try {
                FileWriter writer = new FileWriter(path);
                try {
                    writer.write(content.toString());
                } finally {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads; sampleType travels as
     * "typeofsample".
     */
    public static Intent createIntent(Context context, ArrayList<Integer> hierarchy, String languageFrom, String languageTo,
            boolean fullVersion, int sampleType) {
        return new Intent(context, SettingsGamesActivityGroups.class)
                .putIntegerArrayListExtra("hierarchy", hierarchy)
                .putExtra("languageFrom", languageFrom)
                .putExtra("languageTo", languageTo)
                .putExtra("fullVersion", fullVersion)
                .putExtra("typeofsample", sampleType);
    }

    public static void start(Activity activity, ArrayList<Integer> hierarchy, String languageFrom, String languageTo,
            boolean fullVersion, int sampleType) {
        activity.startActivity(createIntent(activity, hierarchy, languageFrom, languageTo, fullVersion, sampleType));
    }

    static JSONObject toJson(SettingsGamesActivityGroups groups, WordRecord record) {
        return record.toJson(groups.languageFrom, groups.languageTo);
    }

    /**
     * A linear scan. An entry that is not an object never matches, and an entry without
     * "globalindex" counts as -1, so it matches only when globalIndex is -1.
     */
    private static boolean containsIndex(JSONArray list, int globalIndex) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            if (entry != null && entry.optInt("globalindex", -1) == globalIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * SINGLE looks among the chosen words, MULTIPLE among the chosen topics.
     */
    static boolean isSelected(SettingsGamesActivityGroups groups, JSONObject record, int mode) {
        // Any mode other than SINGLE checks the topic list.
        JSONArray list = mode == ListMode.SINGLE ? groups.selectedWordLists : groups.selectedNodes;
        // A record without "globalindex" is looked up as -1.
        return containsIndex(list, record.optInt("globalindex", -1));
    }

    /**
     * True when a chosen topic contains the level at hierarchy (or is that level).
     */
    static boolean isParentSelected(JSONArray nodes, List<Integer> hierarchy) {
        String level = GameSettingsUtil.hierarchyToString(hierarchy);
        for (int i = 0; i < nodes.length(); i++) {
            // Entries that are not objects, or that have no path or an empty path, are skipped, so
            // an empty path never counts as the parent of every level.
            JSONArray path = nodes.optJSONObject(i) != null ? nodes.optJSONObject(i).optJSONArray("ierarhy") : null;
            if (path != null && path.length() > 0 && level.startsWith(GameSettingsUtil.hierarchyKey(path))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new array and leaves the input untouched. Entries that are not objects or have no
     * path are always kept; only entries whose path key starts with prefix are dropped.
     */
    private static JSONArray withoutPrefix(JSONArray list, String prefix) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            JSONArray path = entry != null ? entry.optJSONArray("ierarhy") : null;
            if (path == null || !GameSettingsUtil.hierarchyKey(path).startsWith(prefix)) {
                result.put(list.opt(i));
            }
        }
        return result;
    }

    /**
     * Drops every chosen entry below the level at path, before the level's topic is chosen instead.
     */
    static void collapseLevel(SettingsGamesActivityGroups groups, ArrayList<Integer> path) {
        String prefix = GameSettingsUtil.hierarchyToString(path);
        // The fields are replaced with new arrays rather than changed in place.
        groups.selectedWordLists = withoutPrefix(groups.selectedWordLists, prefix);
        groups.selectedNodes = withoutPrefix(groups.selectedNodes, prefix);
    }

    /**
     * A topic at position is being chosen: entries below it are covered by it and dropped.
     */
    static void onItemSelected(SettingsGamesActivityGroups groups, int position) {
        // A "." is added after the position so the prefix matches only paths below that exact
        // child; the same string is used for both lists.
        String prefix = GameSettingsUtil.hierarchyToString(groups.hierarchy) + position + ".";
        groups.selectedWordLists = withoutPrefix(groups.selectedWordLists, prefix);
        groups.selectedNodes = withoutPrefix(groups.selectedNodes, prefix);
    }

    /**
     * True when every entry of the level at path is among the chosen words (words true) or topics.
     */
    final boolean allSiblingsSelected(JSONArray words, JSONArray nodes, ArrayList<Integer> path, boolean wordsLevel) {
        List<WordRecord> siblings = wordBase.buildWords(path);
        // A level with no entries is never reported as fully chosen.
        if (siblings == null || siblings.isEmpty()) {
            return false;
        }
        for (WordRecord sibling : siblings) {
            // wordsLevel picks which list is searched, and every sibling has to be found by its
            // global index.
            if (!containsIndex(wordsLevel ? words : nodes, sibling.getGlobalIndex())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hierarchy = getIntent().getIntegerArrayListExtra("hierarchy");
        // A missing extra means the top level.
        if (hierarchy == null) {
            hierarchy = new ArrayList<Integer>();
        }
        languageFrom = getIntent().getStringExtra("languageFrom");
        languageTo = getIntent().getStringExtra("languageTo");
        fullVersion = getIntent().getBooleanExtra("fullVersion", false);
        sampleType = getIntent().getIntExtra("typeofsample", 0);
        // The title is set only when the starting intent supplies "nameheader".
        if (getIntent().hasExtra("nameheader")) {
            setTitle(getIntent().getStringExtra("nameheader"));
        }

        String languageCode = LaunchApplication.getCurrentProduct().code;
        selectionStorage = new SelectionStorage(languageCode);
        Pair<JSONArray, JSONArray> settings = GameSettingsUtil.loadSettings(languageCode, languageTo, languageFrom);
        // Missing settings become empty arrays, so the helpers always have an array to scan.
        selectedWordLists = settings.first != null ? settings.first : new JSONArray();
        selectedNodes = settings.second != null ? settings.second : new JSONArray();

        wordBase = GameDictionary.open(languageFrom, languageTo);
        // If the dictionary did not open, the level shows as empty and no item click listener is
        // set below.
        items = wordBase != null ? wordBase.buildWords(hierarchy) : null;
        if (items == null) {
            items = new ArrayList<WordRecord>();
        }

        ListView list = new ListView(this);
        list.setAdapter(new WordCatalogAdapter(this, hierarchy, selectedWordLists, selectedNodes, languageFrom, languageTo,
                fullVersion, sampleType));
        if (wordBase != null) {
            list.setOnItemClickListener(new GroupItemClickListener(this));
        }
        setContentView(list);
    }

    /**
     * Back from a sub-level opens its parent level; from the top level it returns to the chooser.
     */
    @Override
    public void onBackPressed() {
        if (!hierarchy.isEmpty()) {
            // The parent path is this path minus its last element; for example, [2, 5] goes to
            // [2].
            ArrayList<Integer> parent = new ArrayList<Integer>(hierarchy.subList(0, hierarchy.size() - 1));
            startActivity(createIntent(this, parent, languageFrom, languageTo, fullVersion, sampleType));
        }
        // This screen always finishes; from the top level, nothing new is started, so the screen
        // underneath shows again.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed only when onCreate managed to open it.
        if (wordBase != null) {
            wordBase.close();
        }
    }
}
