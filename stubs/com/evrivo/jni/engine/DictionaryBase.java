// Replacement for the native dictionary engine's base reader: parses the plain UTF-8 text base format below.
package com.evrivo.jni.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A dictionary base in a plain text format: one record a line, fields split by TAB, "#" lines are
 * comments. The first record is "ENGINE 1"; reading stops at "END", so a base may sit inside a
 * larger file (an APK) at any offset.
 * <pre>
 * ENGINE    1
 * NAME      name of the base
 * BRAND     brand index
 * VARIANTS  number of text variants a word carries
 * PROP      language  key  text             engine property (titles, hints...)
 * LIST      type  from  to  name  [sorted] [catalog=N] [alphabet=NAME] [subtype=NAME]
 * STRING    language  key  text             a text of the current list (title, subtitle...)
 * FOLDER    v0  v1 ...                       opens a category in the current list
 * UP                                         closes the innermost category
 * WORD      v0  v1 ...                       a word of the current level (v0 is the headword)
 * FLAGS     n                                item flags of the last word (ItemFlags bits: 32 locked in a demo)
 * ART       markup                           one paragraph of the last word's article
 * BLOCK     label  markup                    a paragraph of it in a named block the reader may hide
 * PICT      n                                picture of the last word
 * REF       list  headword                   the last word refers to a headword of another list
 * FORM      lemma  form  form ...            morphology: inflected forms of a lemma
 * PICTURE   n  base64                        picture data
 * SOUND     n  name  [base64]                sound file name and the file's data
 * STYLE     n  language  weight  italic  color   article style n (color as RRGGBB hex)
 * END
 * </pre>
 * Article markup: *bold*, _italic_, [[word]] or [[label|word]] links to a headword of the same
 * list (or to the headword of another list that one refers to), {sound:N} a sound (the first one
 * of a word's article is the word's sound); a line of its own is one paragraph. The article of a
 * word that a MORPHOLOGY_ARTICLES list of the same source language also holds ends with a hidden
 * link (no label) to that list's entry of the word.
 * Flash cards: entry i of a FLASH_CARDS_FRONT list and entry i of the FLASH_CARDS_BACK list of the
 * same rank are the front and back of a card of the article the front refers to (REF).
 */
public final class DictionaryBase {

    public static final class Entry {
        public final String[] variants;
        public final boolean folder;
        public final Entry parent;
        public final List<Entry> children = new ArrayList<Entry>();
        public final List<String> article = new ArrayList<String>();
        /** The block label of each article paragraph; null outside a block. */
        public final List<String> blocks = new ArrayList<String>();
        public final List<String[]> refs = new ArrayList<String[]>();
        public int flags;
        public int picture = -1;
        public int globalIndex;

        Entry(String[] variants, boolean folder, Entry parent) {
            this.variants = variants;
            this.folder = folder;
            this.parent = parent;
        }

        public String word() {
            return variants.length > 0 ? variants[0] : "";
        }
    }

    public static final class WordList {
        public final String type;
        public final int languageFrom;
        public final int languageTo;
        public final String name;
        public final boolean sorted;
        public final int catalog;
        public final String alphabet;
        public final String subtype;
        /** "language:key" to text. */
        public final Map<String, String> strings = new LinkedHashMap<String, String>();
        public final Entry root = new Entry(new String[0], true, null);
        /** Every entry of the list, depth first; the position is the entry's global index. */
        public final List<Entry> all = new ArrayList<Entry>();

        WordList(String type, int from, int to, String name, boolean sorted, int catalog, String alphabet,
                String subtype) {
            this.type = type;
            this.languageFrom = from;
            this.languageTo = to;
            this.name = name;
            this.sorted = sorted;
            this.catalog = catalog;
            this.alphabet = alphabet;
            this.subtype = subtype;
        }
    }

    public String name = "";
    public int brand;
    public int variants = 1;
    public final List<WordList> lists = new ArrayList<WordList>();
    public final Map<String, String> properties = new HashMap<String, String>();
    /** lemma (normalized) to its forms, the lemma first. */
    public final Map<String, List<String>> forms = new LinkedHashMap<String, List<String>>();
    public final Map<Integer, byte[]> pictures = new HashMap<Integer, byte[]>();
    public final Map<Integer, String> sounds = new HashMap<Integer, String>();
    public final Map<Integer, byte[]> soundData = new HashMap<Integer, byte[]>();
    /** style number to {language, weight, italic (0/1), color}. */
    public final java.util.TreeMap<Integer, int[]> styles = new java.util.TreeMap<Integer, int[]>();

    public static final Comparator<String> ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            int c = fold(a).compareTo(fold(b));
            return c != 0 ? c : a.compareTo(b);
        }
    };

    /** Lower case without accents: the engine's loose comparison key. */
    public static String fold(String s) {
        if (s == null)
            return "";
        String d = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return d.replace("ß", "ss").toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * A language code packed into an int: "en" is 'e' << 8 | 'n'; a region ("en-GB") goes into
     * the high half as ("gb" << 16).
     */
    public static int languageId(String code) {
        int dash = code.indexOf('-');
        String lang = dash < 0 ? code : code.substring(0, dash);
        int id = pack(lang);
        if (dash >= 0)
            id |= pack(code.substring(dash + 1).toLowerCase(java.util.Locale.ROOT)) << 16;
        return id;
    }

    private static int pack(String s) {
        int id = 0;
        for (int i = 0; i < s.length() && i < 2; i++)
            id = (id << 8) | (s.charAt(i) & 0xFF);
        return id;
    }

    public static DictionaryBase read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")));
        DictionaryBase base = new DictionaryBase();
        String line = reader.readLine();
        if (line == null || !line.startsWith("ENGINE\t"))
            throw new IOException("not a dictionary base");
        WordList list = null;
        Entry level = null;
        Entry last = null;
        boolean ended = false;
        while ((line = reader.readLine()) != null) {
            if (line.length() == 0 || line.startsWith("#"))
                continue;
            String[] f = line.split("\t", -1);
            String tag = f[0];
            if (tag.equals("END")) {
                ended = true;
                break;
            } else if (tag.equals("NAME")) {
                base.name = f[1];
            } else if (tag.equals("BRAND")) {
                base.brand = Integer.parseInt(f[1]);
            } else if (tag.equals("VARIANTS")) {
                base.variants = Integer.parseInt(f[1]);
            } else if (tag.equals("PROP")) {
                base.properties.put(languageId(f[1]) + ":" + f[2], f[3]);
            } else if (tag.equals("LIST")) {
                boolean sorted = false;
                int catalog = 0;
                String alphabet = "";
                String subtype = "";
                for (int i = 5; i < f.length; i++) {
                    if (f[i].equals("sorted"))
                        sorted = true;
                    else if (f[i].startsWith("catalog="))
                        catalog = Integer.parseInt(f[i].substring(8));
                    else if (f[i].startsWith("alphabet="))
                        alphabet = f[i].substring(9);
                    else if (f[i].startsWith("subtype="))
                        subtype = f[i].substring(8);
                }
                list = new WordList(f[1], languageId(f[2]), languageId(f[3]), f[4], sorted, catalog, alphabet, subtype);
                base.lists.add(list);
                level = list.root;
                last = null;
            } else if (tag.equals("STRING")) {
                list.strings.put(languageId(f[1]) + ":" + f[2], f[3]);
            } else if (tag.equals("FOLDER") || tag.equals("WORD")) {
                if (level == null)
                    throw new IOException("entry outside a list: " + line);
                String[] v = new String[f.length - 1];
                System.arraycopy(f, 1, v, 0, v.length);
                last = new Entry(v, tag.equals("FOLDER"), level);
                level.children.add(last);
                if (last.folder)
                    level = last;
            } else if (tag.equals("UP")) {
                if (level == null || level.parent == null)
                    throw new IOException("UP without FOLDER");
                level = level.parent;
                last = null;
            } else if (tag.equals("FLAGS")) {
                last.flags = Integer.parseInt(f[1]);
            } else if (tag.equals("ART")) {
                last.article.add(f[1]);
                last.blocks.add(null);
            } else if (tag.equals("BLOCK")) {
                last.article.add(f[2]);
                last.blocks.add(f[1]);
            } else if (tag.equals("PICT")) {
                last.picture = Integer.parseInt(f[1]);
            } else if (tag.equals("REF")) {
                last.refs.add(new String[]{f[1], f[2]});
            } else if (tag.equals("FORM")) {
                List<String> l = new ArrayList<String>();
                for (int i = 1; i < f.length; i++)
                    l.add(f[i]);
                base.forms.put(fold(f[1]), l);
            } else if (tag.equals("PICTURE")) {
                base.pictures.put(Integer.parseInt(f[1]), Base64.decode(f[2]));
            } else if (tag.equals("SOUND")) {
                base.sounds.put(Integer.parseInt(f[1]), f[2]);
                if (f.length > 3)
                    base.soundData.put(Integer.parseInt(f[1]), Base64.decode(f[3]));
            } else if (tag.equals("STYLE")) {
                base.styles.put(Integer.parseInt(f[1]), new int[]{languageId(f[2]), Integer.parseInt(f[3]),
                        Boolean.parseBoolean(f[4]) ? 1 : 0, Integer.parseInt(f[5], 16)});
            } else {
                throw new IOException("unknown record: " + tag);
            }
        }
        if (!ended)
            throw new IOException("base has no END");
        for (WordList l : base.lists) {
            if (l.sorted)
                sort(l.root);
            index(l, l.root);
        }
        return base;
    }

    private static void sort(Entry level) {
        Collections.sort(level.children, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return ORDER.compare(a.word(), b.word());
            }
        });
        for (Entry e : level.children)
            if (e.folder)
                sort(e);
    }

    private static void index(WordList list, Entry level) {
        for (Entry e : level.children) {
            e.globalIndex = list.all.size();
            list.all.add(e);
            if (e.folder)
                index(list, e);
        }
    }

    /** Plain base64 (RFC 4648) decoding, so the reader needs no platform class. */
    static final class Base64 {
        static byte[] decode(String s) {
            String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            int buffer = 0, bits = 0;
            for (int i = 0; i < s.length(); i++) {
                int v = alphabet.indexOf(s.charAt(i));
                if (v < 0)
                    continue;
                buffer = (buffer << 6) | v;
                bits += 6;
                if (bits >= 8) {
                    bits -= 8;
                    out.write((buffer >> bits) & 0xFF);
                }
            }
            return out.toByteArray();
        }
    }
}
