/*
 * Wraps one sound base, opened through a JNIEngine when the object is built, and exposes its
 * language, id, notice and sounds. A word's sound is found by scanning the names from index 1
 * until the engine returns null, and comparing each name, without its extension,
 * case-insensitively with the word. The sound's bytes are then queued on the app session's handler
 * for playback.
 */
package com.evrivo.speech;

import com.evrivo.wrappers.engine.JNIEngine;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * One sound base of a language, a base the engine reads: its sounds are numbered from 1, each a
 * sound file named after its word ("Baum.mp3"); the base's name is the notice shown in the history
 * page. Sounds are addressed by number or by word.
 */
public final class CopyrightInfo {

    private final String language;
    private final String id;
    private final JNIEngine base = new JNIEngine();

    public CopyrightInfo(String language, String id, File file) throws IOException {
        this.language = language;
        this.id = id;
        base.open(file.getPath(), 0, 0);
    }

    public String getLanguage() {
        return language;
    }

    public String getId() {
        return id;
    }

    public String getNotice() {
        return base.nativeEngine.getName();
    }

    /** Number of the sound for the word, -1 when the base has none. */
    public int findSoundIndex(String key, String word) {
        if (word == null) return -1;
        // Trimming and lower-casing with Locale.ROOT let " Baum " match "baum.mp3" whatever the
        // device locale.
        String wanted = word.trim().toLowerCase(Locale.ROOT);
        // This is a linear scan in which the first null name ends the search, so the numbering
        // must run without gaps from 1.
        for (int i = 1; base.getSoundName(i) != null; i++) {
            String name = base.getSoundName(i);
            // Only the last dot is cut off, so "a.b.mp3" compares as "a.b"; a name with no dot is
            // compared whole.
            int dot = name.lastIndexOf('.');
            if ((dot < 0 ? name : name.substring(0, dot)).toLowerCase(Locale.ROOT).equals(wanted)) return i;
        }
        return -1;
    }

    public void play(String word) {
        play(findSoundIndex(null, word));
    }

    /** Plays a sound by number through the app's sound player; does nothing for a number the base lacks. */
    public void play(int index) {
        byte[] sound = base.getSound(index);
        if (sound != null) com.torvibex.dictionary.LaunchApplication.getInstance().getOrCreateSession().getHandler().queueData(sound, 0, 4);
    }

    /** The base whose sounds these are: the current dictionary's. */
    public com.evrivo.wrappers.engine.EngineInfo getEngineInfo() {
        return com.torvibex.dictionary.LaunchApplication.getInstance().getDictionaryManager().getCurrentDictionary().getEngineInfo();
    }
}
