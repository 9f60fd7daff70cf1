/*
 * Loads a block of morphology text into a map from lower-cased word forms to lemma entries and
 * answers form lookups from that map. open reads the whole block into memory at once and replaces
 * anything loaded before. lookup turns each stored pair into a WordForm, and flush drops the map.
 * Lookups made before open, after flush or after a failed open find nothing.
 */
package com.evrivo.wrappers.cache;

import com.evrivo.errors.CacheException;
import com.evrivo.morphology.WordForm;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Word forms read from a morphology package: UTF-8 text lines "form TAB lemma [TAB pos,pos]",
 * stored in a file, or in a part of one given by offset and size (size 0 means to the end).
 * lookup gives the lemmas of a form.
 */
public final class MorphologyCache {

    /**
     * Keys are forms in lower case. Each value holds one {lemma, comma-separated parts of speech}
     * pair per line, in file order, and repeated lines are kept as duplicates.
     */
    private final Map<String, List<String[]>> forms = new HashMap<String, List<String[]>>();

    public void open(String path, long offset, long size) throws CacheException {
        // Cleared before reading, so a failed read leaves the cache empty rather than still
        // holding the previous package.
        forms.clear();
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            try {
                // With size 0 the block runs from offset to the end of the file: a 1000-byte file
                // read from offset 200 gives 800 bytes.
                long length = size > 0 ? size : file.length() - offset;
                // The length is cast to int, so a block must fit in a single array.
                byte[] data = new byte[(int) length];
                file.seek(offset);
                file.readFully(data);
                for (String line : new String(data, "UTF-8").split("\n")) {
                    // Trimming drops a trailing carriage return from CRLF lines. Lines with fewer
                    // than two tab fields, blank lines included, are skipped.
                    String[] parts = line.trim().split("\t");
                    if (parts.length < 2) continue;
                    String key = parts[0].toLowerCase(Locale.ROOT);
                    List<String[]> lemmas = forms.get(key);
                    if (lemmas == null) {
                        lemmas = new ArrayList<String[]>();
                        forms.put(key, lemmas);
                    }
                    // A missing third field is stored as "", which lookup turns into an empty
                    // parts-of-speech array.
                    lemmas.add(new String[]{parts[1], parts.length > 2 ? parts[2] : ""});
                }
            } finally {
                file.close();
            }
        } catch (IOException e) {
            throw new CacheException("cannot read morphology from " + path, e);
        }
    }

    /** The lemmas of a word form with their parts of speech; empty when the form is unknown. */
    public WordForm[] lookup(String query) {
        // The query is normalised the same way as the keys, trimmed and lower-cased with the root
        // locale, so "Ran " finds "ran". The query must not be null.
        List<String[]> lemmas = forms.get(query.trim().toLowerCase(Locale.ROOT));
        if (lemmas == null) return new WordForm[0];
        WordForm[] result = new WordForm[lemmas.size()];
        for (int i = 0; i < result.length; i++) {
            String[] lemma = lemmas.get(i);
            // "noun,verb" becomes {"noun", "verb"}.
            result[i] = new WordForm(lemma[0], lemma[1].length() == 0 ? new String[0] : lemma[1].split(","));
        }
        return result;
    }

    public void flush() {
        forms.clear();
    }
}
