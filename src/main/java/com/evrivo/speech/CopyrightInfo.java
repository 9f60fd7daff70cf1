package com.evrivo.speech;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One sound package of a language: a zip whose entries are sound files named after their word
 * ("house.mp3"), and an optional "notice.txt" with the copyright notice shown in the history
 * page. Sounds are addressed by entry number or by word.
 */
public final class CopyrightInfo {

    private final String language;
    private final String id;
    private final File file;
    private final File cacheDir;
    private final List<String> entries = new ArrayList<String>();
    private String notice;

    public CopyrightInfo(String language, String id, File file, File cacheDir) throws IOException {
        this.language = language;
        this.id = id;
        this.file = file;
        this.cacheDir = cacheDir;
        ZipFile zip = new ZipFile(file);
        try {
            Enumeration<? extends ZipEntry> all = zip.entries();
            while (all.hasMoreElements()) {
                ZipEntry entry = all.nextElement();
                if (entry.isDirectory()) continue;
                if ("notice.txt".equals(entry.getName())) {
                    notice = readText(zip.getInputStream(entry));
                } else {
                    entries.add(entry.getName());
                }
            }
        } finally {
            zip.close();
        }
    }

    public String getLanguage() {
        return language;
    }

    public String getId() {
        return id;
    }

    public String getNotice() {
        return notice;
    }

    /** Number of the sound for the word, -1 when the package has none. */
    public int findSoundIndex(String key, String word) {
        if (word == null) return -1;
        String wanted = word.trim().toLowerCase(Locale.ROOT);
        for (int i = 0; i < entries.size(); i++) {
            String name = entries.get(i);
            int dot = name.lastIndexOf('.');
            if ((dot < 0 ? name : name.substring(0, dot)).toLowerCase(Locale.ROOT).equals(wanted)) return i;
        }
        return -1;
    }

    public void play(String word) {
        play(findSoundIndex(null, word));
    }

    /** Plays a sound by number; does nothing for -1. */
    public void play(int index) {
        if (index < 0 || index >= entries.size()) return;
        try {
            File out = extract(entries.get(index));
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(out.getAbsolutePath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File extract(String name) throws IOException {
        File out = new File(cacheDir, "sound_" + id + "_" + name.replace('/', '_'));
        if (out.isFile()) return out;
        ZipFile zip = new ZipFile(file);
        try {
            InputStream in = zip.getInputStream(zip.getEntry(name));
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
            } finally {
                os.close();
                in.close();
            }
        } finally {
            zip.close();
        }
        return out;
    }

    private static String readText(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) sb.append(new String(buffer, 0, n, "UTF-8"));
        in.close();
        return sb.toString();
    }

    /** The base whose sounds these are: the current dictionary's. */
    public com.evrivo.wrappers.engine.EngineInfo getEngineInfo() {
        return com.torvibex.dictionary.LaunchApplication.getInstance().getDictionaryManager().getCurrentDictionary().getEngineInfo();
    }
}
