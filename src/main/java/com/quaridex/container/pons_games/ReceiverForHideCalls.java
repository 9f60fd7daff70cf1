/*
 * Handles broadcast commands that rewrite the two game settings JSON files of the current product:
 * store one word, store several words, or clear both files. onReceive accepts only commands
 * prefixed with the app's package name, refreshes the product's data directory and language pair,
 * and dispatches on the full command string. Each writer descends the dictionary by always taking
 * index 0, puts words from the deepest level it reaches in the first file, and writes an empty
 * array to the second.
 */
package com.quaridex.container.pons_games;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.quaridex.container.gamedata.GameDictionary;
import com.quaridex.container.gamedata.WordRecord;
import com.quaridex.container.util.FileHelper;
import com.quaridex.container.pons_games.game_settings.GameSettingsUtil;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ReceiverForHideCalls extends BroadcastReceiver {

    /**
     * Set from the current product on every accepted broadcast, before any writer runs.
     */
    private String dataDir;
    private String fromLang;
    private String toLang;

    /**
     * Writes a right-options array holding a single word; nothing is written if the dictionary
     * yields no words for the empty path.
     */
    private void saveOneWord() {
        GameDictionary dictionary = GameDictionary.open(this.fromLang, this.toLang);
        List<WordRecord> word_pool = new ArrayList<>();

        if(dictionary.buildWords(new ArrayList<Integer>()) != null) {
            
            // Descends by appending index 0 until buildWords returns null, then drops the last 0.
            // For example, [] and [0] succeed but [0, 0] fails, leaving path [0].
            ArrayList<Integer> path = new ArrayList<>();
            while(dictionary.buildWords(path) != null) {
                path.add(0);
            }
            path.remove(path.size() - 1);

            word_pool.addAll(dictionary.buildWords(path));
            dictionary.close();

            JSONArray right_options = new JSONArray();
            JSONArray translations = new JSONArray();

            Pair<String, String> settings_paths = GameSettingsUtil.getSettingsFilePaths(this.dataDir);

            // Only the first word of that level is stored; the translations file gets an empty
            // array.
            right_options.put(word_pool.get(0).toJson(this.fromLang, this.toLang));

            FileHelper.writeToFile(right_options.toString(), settings_paths.first);
            FileHelper.writeToFile(translations.toString(), settings_paths.second);
        }
    }

    /**
     * Uses the same descent as saveOneWord but stores the first six words of the deepest level.
     */
    private void saveSeveralWords() {
        GameDictionary dictionary = GameDictionary.open(this.fromLang, this.toLang);
        List<WordRecord> word_pool = new ArrayList<>();

        if(dictionary.buildWords(new ArrayList<Integer>()) != null) {

            ArrayList<Integer> path = new ArrayList<>();
            while(dictionary.buildWords(path) != null) {
                path.add(0);
            }
            path.remove(path.size() - 1);

            word_pool.addAll(dictionary.buildWords(path));
            dictionary.close();

            JSONArray right_options = new JSONArray();
            JSONArray translations = new JSONArray();

            Pair<String, String> settings_paths = GameSettingsUtil.getSettingsFilePaths(this.dataDir);

            // That level needs at least six words; with fewer, word_pool.get throws
            // IndexOutOfBoundsException before any file is written.
            for(int i = 0; i < 6; ++i) {
                right_options.put(word_pool.get(i).toJson(this.fromLang, this.toLang));
            }

            FileHelper.writeToFile(right_options.toString(), settings_paths.first);
            FileHelper.writeToFile(translations.toString(), settings_paths.second);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //check source of broadcast
        String command = intent.getExtras().getString("sendaction");
        String srcPackage = LaunchApplication.getContext().getPackageName();

        // A missing command or a command without the package prefix is ignored.
        if(command != null && command.startsWith(srcPackage)) {

            this.dataDir = LaunchApplication.getCurrentProduct().code;
            this.fromLang = LaunchApplication.getCurrentProduct().langFrom;
            this.toLang = LaunchApplication.getCurrentProduct().langTo;

            // Each command name is the package name with a suffix appended directly, with no
            // separator.
            final String SET_SEVERAL_WORDS_COMMAND = srcPackage + "setseveralwords";
            final String SET_ONE_WORD_COMMAND = srcPackage + "setoneword";
            final String CLEAR_JSONS_COMMAND = srcPackage + "clearjsons";

            if(command.equals(SET_SEVERAL_WORDS_COMMAND)) {
                this.saveSeveralWords();
            } else if(command.equals(SET_ONE_WORD_COMMAND)) {
                this.saveOneWord();
            } else if(command.equals(CLEAR_JSONS_COMMAND)) {
                // Clearing writes "[]" to both settings files.
                JSONArray right_options = new JSONArray();
                JSONArray translations = new JSONArray();

                Pair<String, String> settings_paths = GameSettingsUtil.getSettingsFilePaths(this.dataDir);

                FileHelper.writeToFile(right_options.toString(), settings_paths.first);
                FileHelper.writeToFile(translations.toString(), settings_paths.second);
            }
        }
    }
}
