/*
 * Keeps each language's game settings as two JSON arrays, selected words and selected topics, in
 * files under the app's "games" directory, and turns them into playable word entries. loadSettings
 * first migrates legacy files named after the language pair. Each legacy file is rewritten at the
 * new path with its entries resolved to current global indexes and encoded blobs, then deleted,
 * and only after that are the new files read. buildEntries resolves every saved path through
 * GameDictionary and keeps replacing topics by their children until only translated words remain.
 * The path-key helpers produce the dotted strings that WordCatalogAdapter compares by prefix.
 */
package com.quaridex.container.pons_games.game_settings;

import android.text.TextUtils;
import android.util.Pair;

import com.quaridex.container.gamedata.GameDictionary;
import com.quaridex.container.gamedata.WordRecord;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.BlobEncoder;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameSettingsUtil {

    /**
     * Both paths come from gamesFilePath, so calling this creates the directory and empty files
     * when they are missing. Either path is null if that creation fails.
     */
    public static Pair<String, String> getSettingsFilePaths(String languageCode) {
        return new Pair<>(
                gamesFilePath(settingsFileName(languageCode, "words")),
                gamesFilePath(settingsFileName(languageCode, "topics"))
        );
    }

    /**
     * Returns words first and topics second. An element is null when reading or parsing fails, and
     * a failure on the words file leaves topics null too, because the topics read is then not
     * attempted.
     */
    public static Pair<JSONArray, JSONArray> loadSettings(String languageCode, String firstLanguage, String secondLanguage) {
        final String wordsPath = gamesFilePath(settingsFileName(languageCode, "words"));
        final String topicsPath = gamesFilePath(settingsFileName(languageCode, "topics"));

        /* old files may be named with the languages in either order */
        if (!moveFilesIfPresent(wordsPath, topicsPath, firstLanguage, secondLanguage)) {
            // The reversed language order is tried when the first order found no pair of files or
            // failed to rewrite it.
            moveFilesIfPresent(wordsPath, topicsPath, secondLanguage, firstLanguage);
        }

        JSONArray words = null;
        JSONArray topics = null;

        try {
            words = readJsonArray(wordsPath);
            topics = readJsonArray(topicsPath);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return new Pair<>(words, topics);
    }

    /**
     * readLine strips line breaks, so lines are joined directly; for JSON this only removes
     * whitespace between tokens.
     */
    private static String readFile(File file) throws IOException {
        final StringBuilder builder = new StringBuilder();
        final FileReader fileReader = new FileReader(file.getAbsolutePath());
        final BufferedReader bufferedReader = new BufferedReader(fileReader);

        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            fileReader.close();
            bufferedReader.close();
        }

        return builder.toString();
    }

    /**
     * For code "de" and type "words" this gives "settings_de_words.json".
     */
    private static String settingsFileName(String languageCode, String type) {
        return String.format("settings_%s_%s.json", languageCode, type);
    }

    /**
     * Each level is followed by a dot, so [2, 0, 5] gives "2.0.5.". The trailing dot makes prefix
     * checks stop at level boundaries, so "1." is not a prefix of "12.".
     */
    public static String hierarchyToString(List<Integer> hierarchy) {
        String hStr = "";
        for (int i = 0; i < hierarchy.size(); i++) {
            hStr += hierarchy.get(i).toString() + ".";

        }
        return hStr;
    }

    /**
     * Uses the same dotted format as hierarchyToString but builds it from saved JSON. An element
     * that getString rejects is skipped without adding its level.
     */
    public static String hierarchyKey(JSONArray hierarchyArray){
        String result = "";
        for (int k = 0; k < hierarchyArray.length(); k++) {
            try {
                result += hierarchyArray.getString(k) + '.';
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Every saved entry has a path whose last element is the item's position within the list named
     * by the earlier elements. For [3, 1, 4] the list is buildWords([3, 1]) and item 4 is taken
     * from it. Saved topics and words are collected first, then topics are expanded into their
     * words. Returns an empty list when the dictionary does not open or nothing is selectable.
     */
    public static List<WordRecord> buildEntries(JSONArray words, JSONArray topics, String fromLanguage, String toLanguage) {
        List<WordRecord> entries = new ArrayList<>();

        GameDictionary library = GameDictionary.open(fromLanguage, toLanguage);
        if (library == null) {
            return new ArrayList<>();
        }

        /* load existing words/rubrics */
        List<WordRecord> ourWords = new ArrayList<>();
        // The expansion loop reads ourHierarchies.get(i) as the path of ourWords entry i.
        List<List<Integer>> ourHierarchies = new ArrayList<>();
        for (int i = 0; i < topics.length(); i++) {
            try {
                final JSONObject object = topics.getJSONObject(i);

                JSONArray hierarchyArray = null;
                try {
                    hierarchyArray = object.getJSONArray("ierarhy");
                } catch (Exception ignore) {
                }

                final List<Integer> new_ierraychy = new ArrayList<>();
                if (hierarchyArray != null) {
                    for (int k = 0; k < hierarchyArray.length(); k++) {
                        new_ierraychy.add(hierarchyArray.getInt(k));
                    }
                }

                // Splits the item position off the path; what remains names the list that contains
                // the item.
                final int hierarchy_pos = new_ierraychy.get(new_ierraychy.size() - 1);
                new_ierraychy.remove(new_ierraychy.size() - 1);
                final List<WordRecord> given_hierarchy_items = library.buildWords(new_ierraychy);

                // In demo mode a saved topic counts only when it is unlocked; the full and
                // purchased branch below takes it regardless. The two conditions exclude each
                // other.
                if (!LaunchApplication.isFullMode() && !LaunchApplication.isPurchasedMode()) {
                    if (!((WordRecord) given_hierarchy_items.get(hierarchy_pos)).isLocked()) {
                        ourWords.add(given_hierarchy_items.get(hierarchy_pos));
                        List<Integer> hc = new ArrayList<>();
                        hc.addAll(new_ierraychy);
                        hc.add(hierarchy_pos);
                        ourHierarchies.add(hc);
                    }
                }

                if (LaunchApplication.isFullMode() || LaunchApplication.isPurchasedMode()) {
                    ourWords.add(given_hierarchy_items.get(hierarchy_pos));
                    List<Integer> hc = new ArrayList<>();
                    hc.addAll(new_ierraychy);
                    hc.add(hierarchy_pos);
                    ourHierarchies.add(hc);
                }

            } catch (JSONException e) {
            }
        }
        for (int i = 0; i < words.length(); i++) {
            try {
                final JSONObject object = words.getJSONObject(i);

                JSONArray hierarchyArray = null;
                try {
                    hierarchyArray = object.getJSONArray("ierarhy");
                } catch (Exception ignore) {
                }

                final List<Integer> new_ierraychy = new ArrayList<>();
                if (hierarchyArray != null) {
                    for (int k = 0; k < hierarchyArray.length(); k++) {
                        new_ierraychy.add(hierarchyArray.getInt(k));
                    }
                }

                final int hierarchy_pos = new_ierraychy.get(new_ierraychy.size() - 1);
                new_ierraychy.remove(new_ierraychy.size() - 1);
                final List<WordRecord> given_hierarchy_items = library.buildWords(new_ierraychy);

                // Demo here is tested with isDemoMode on the instance, rather than by negating
                // full and purchased mode.
                if (LaunchApplication.getInstance().isDemoMode() && !((WordRecord) given_hierarchy_items.get(hierarchy_pos)).isLocked()) {
                    ourWords.add(given_hierarchy_items.get(hierarchy_pos));
                }

                if (LaunchApplication.getInstance().isFullMode() || LaunchApplication.getInstance().isPurchasedMode()) {
                    ourWords.add(given_hierarchy_items.get(hierarchy_pos));
                }

                // The path is appended for every parsed word, whether or not the word was added
                // above.
                List<Integer> hc = new ArrayList<>();
                hc.addAll(new_ierraychy);
                hc.add(hierarchy_pos);
                ourHierarchies.add(hc);

            } catch (JSONException e) {
            }
        }

        List<WordRecord> result = new ArrayList<>();
        result.addAll(ourWords);

        // When nothing was selected, the dictionary is closed here too before returning.
        if (result.size() == 0) {
            library.close();
            return new ArrayList<>();
        }

        // Each pass walks from the end, so removing entry i shifts no lower index still to be
        // visited, and result.get(i) stays the same entry as ourWords.get(i). A topic is replaced
        // by all its children, appended with the parent path plus the child index. For example, a
        // topic at [2] with three children becomes entries at [2, 0], [2, 1] and [2, 2]. Appended
        // children are checked in the next pass, and passes repeat until hasUntranslatedEntry
        // finds none.
        do {

            for (int i = result.size() - 1; i >= 0; i--) {

                if (!result.get(i).hasTranslations()) {

                    final List<WordRecord> childItems = new ArrayList<>();
                    childItems.addAll(library.buildWords(ourHierarchies.get(i)));
                    for (int j = 0; j < childItems.size(); j++) {
                        ourWords.add(childItems.get(j));
                        List<Integer> hc = new ArrayList<>();
                        hc.addAll(ourHierarchies.get(i));
                        hc.add(j);
                        ourHierarchies.add(hc);
                    }
                    ourWords.remove(i);
                    ourHierarchies.remove(i);

                }
            }

            result.clear();
            result.addAll(ourWords);

        } while (hasUntranslatedEntry(result));

        // The dictionary is closed only after expansion, because each buildWords call above needs
        // it open.
        library.close();

        entries = result;

        return entries;
    }

    /**
     * Builds a copy without the element. A position outside 0..length-1 throws, so for an array of
     * length 3, position 3 is refused.
     */
    static JSONArray removeAt(JSONArray jsonArray, int position) throws JSONException {
        if (position < 0 || position > jsonArray.length() - 1) {
            throw new IndexOutOfBoundsException();
        }

        JSONArray newArr = new JSONArray();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            if (i != position) {
                newArr.put(jsonArray.get(i));
            }
        }

        return newArr;
    }

    /**
     * Rewrites a legacy file at the new path with global indexes added, then deletes the source.
     * If reading, migrating or writing fails, the exception skips the delete and the source is kept.
     */
    private static void rewriteSettingsFile(String destination, File source) throws IOException {
        // FileWriter creates or truncates the destination before the source is read. A failure
        // therefore leaves the new file empty or partial, while the legacy source survives for the
        // next attempt.
        final FileWriter destFileWriter = new FileWriter(destination);

        try {
            final String content = readFile(source);
            final String toWrite = addGlobalIndexes(content);
            destFileWriter.write(toWrite);
        } finally {
            destFileWriter.close();
        }

        source.delete();
    }

    /* returns success */
    private static boolean moveFilesIfPresent(String destinationWords, String destinationTopics, String firstLanguage, String secondLanguage) {
        // Legacy names join both languages without a separator, so "de", "en" and "words" give
        // "settingsdeen_words.json".
        final File path = new File(LaunchApplication.getInstance().getFilesDir(), "games");
        final File sourceWords = new File(path, gameSettingsFileName(firstLanguage, secondLanguage, "words"));
        final File sourceTopics = new File(path, gameSettingsFileName(firstLanguage, secondLanguage, "topics"));

        // Migration needs both legacy files; with only one present, nothing is moved.
        if (!sourceTopics.exists() || !sourceWords.exists()) {
            return false;
        }

        try {
            // Topics are migrated before words. If the words rewrite then fails, the topics source
            // is already deleted and false is returned.
            rewriteSettingsFile(destinationTopics, sourceTopics);
            rewriteSettingsFile(destinationWords, sourceWords);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Creates the "games" directory and an empty file when they are missing, so later reads always
     * find a file; readJsonArray reads an empty one as an empty array. Returns null when the
     * directory or the file cannot be created.
     */
    private static String gamesFilePath(String filename) {
        String result = null;

        final String path = "games";
        final File gameSettingsDir = new File(LaunchApplication.getInstance().getFilesDir(), path);
        if (gameSettingsDir.isDirectory() || gameSettingsDir.mkdir()) {
            final File filePath = new File(gameSettingsDir, filename);
            try {
                if (!filePath.exists() && !filePath.createNewFile()) {
                    return result;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }
            result = filePath.getAbsolutePath();
        }

        return result;
    }

    private static String gameSettingsFileName(String language1, String language2, String fileType) {
        return String.format("settings%s%s_%s.json", language1, language2, fileType);
    }

    /**
     * True while any entry still lacks translations, meaning a topic is still left to expand.
     */
    private static boolean hasUntranslatedEntry(List<WordRecord> list) {
        boolean res = false;

        for (WordRecord item : list) {
            if (!item.hasTranslations()) res = true;
        }

        return res;
    }

    /**
     * Resolves each saved entry to its current global index and article by opening the path's
     * levels in the engine. Entries whose name is no longer found are removed. Throws when the
     * dictionary does not open or an entry cannot be migrated.
     */
    private static String addGlobalIndexes(String jsonString) throws IOException {

        // The dictionary opened is the current product's, not one chosen from the file being
        // migrated.
        GameDictionary dictionary = GameDictionary.open(LaunchApplication.getCurrentProduct().langFrom, LaunchApplication.getCurrentProduct().langTo);
        if (dictionary == null) {
            throw new IOException("No game dictionary for the current product");
        }

        final JNIEngine engine = dictionary.getEngine();
        engine.selectList(-1);
        JSONArray resultArray = null;

        try {
            JSONArray array = new JSONArray(jsonString);
            resultArray = array;

            // Walks backwards, so removing entry i leaves the lower, not yet visited indexes in
            // place.
            for (int i = (array.length() - 1); i >= 0; i--) {
                engine.selectList(-1);
                JSONObject object = array.getJSONObject(i);
                final String realText = object.getString("name");

                int realGlobalIndex = -1;

                JSONArray hierarchyArray = object.getJSONArray("ierarhy");

                // Every path element but the last is opened as a level. The last one is not used,
                // because the item is found by its saved name instead. For [3, 1, 4] the engine
                // selects 3, then 1, then searches that list.
                if (hierarchyArray.length() > 1) {

                    for (int j = 0; j < hierarchyArray.length() - 1; j++) {

                        int pos = hierarchyArray.getInt(j);
                        engine.selectList(pos);
                    }
                }

                // The first entry whose first variant equals the saved name wins. Its global index
                // is read from the engine right after that getVariant call.
                for (int j = 0; j < engine.getWordCount(); ++j) {

                    if (engine.getVariant(j, 0).equals(realText)) {

                        realGlobalIndex = engine.getCurrentIndex();

                        break;
                    }
                }

                if (realGlobalIndex == -1) {

                    // removeAt returns a new array, so array is reassigned before lower indexes
                    // are read.
                    array = removeAt(array, i);
                    resultArray = array;

                } else {
                    object.put("globalindex", realGlobalIndex);
                    // The fetched blob is stored in encoded text form next to the global index,
                    // changing the saved object in place.
                    object.put("Blob", BlobEncoder.encode(engine.getBlob(realGlobalIndex)));
                }
            }

        } catch (Exception e) {
            // Any failure, from JSON or the engine, becomes an IOException, so the caller keeps
            // the legacy file. The dictionary is closed on every path through the try.
            throw new IOException(e);
        } finally {
            dictionary.close();
        }
        return resultArray.toString();
    }

    private static JSONArray readJsonArray(String file) throws IOException, JSONException {
        final File target = new File(file);

        final String content = readFile(target);

        // An empty file, such as one just created by gamesFilePath, reads as an empty array rather
        // than failing to parse.
        if (TextUtils.isEmpty(content)) {
            return new JSONArray();
        }

        return new JSONArray(content);
    }

}
