// Replacement for the native dictionary engine (JNI library): opens a DictionaryBase text base and navigates and searches it in Java.
package com.evrivo.jni.engine;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One open base with a cursor: a selected list and a level (the list root or a category) in it.
 * Indexes are local (a position at the current level) or global (the position of the entry in its
 * whole list, depth first). At the top, with no list selected, the levels are the lists.
 */
public final class NativeEngine {

    /** Article part kinds, as TranslationEntry numbers them. */
    public static final int PART_TEXT = 0;
    public static final int PART_BREAK = 1;
    public static final int PART_LINK = 2;
    public static final int PART_SOUND = 3;
    public static final int PART_BLOCK_START = 4;
    public static final int PART_BLOCK_END = 5;

    public static final class Part {
        public final int kind;
        public final String text;
        public final int style;
        public final int target;
        public final int value;

        Part(int kind, String text, int style, int target, int value) {
            this.kind = kind;
            this.text = text;
            this.style = style;
            this.target = target;
            this.value = value;
        }
    }

    private static int nextId = 1;

    private DictionaryBase base;
    private int id;
    private int list = -1;
    private DictionaryBase.Entry level;
    /**
     * Set by selectList(-1): the selects that follow go down one level each, until the level is
     * read.
     */
    private boolean fromRoot;
    private int current = -1;

    /** Reads the base at offset in the file; a length of 0 reads up to the base's END record. */
    public int open(String path, long offset, long length) throws IOException {
        return open(new FileInputStream(path), offset);
    }

    public int open(FileDescriptor fd, long offset, long length) throws IOException {
        return open(new FileInputStream(fd), offset);
    }

    private int open(InputStream in, long offset) throws IOException {
        try {
            long skipped = 0;
            while (skipped < offset) {
                long n = in.skip(offset - skipped);
                if (n <= 0)
                    throw new IOException("offset past end of file");
                skipped += n;
            }
            base = DictionaryBase.read(in);
        } finally {
            in.close();
        }
        synchronized (NativeEngine.class) {
            id = nextId++;
        }
        setList(0);
        return id;
    }

    public void close() {
        base = null;
        list = -1;
        level = null;
    }

    public boolean isOpen() {
        return base != null;
    }

    public int getId() {
        return id;
    }

    public int getBrand(int id) {
        return base.brand;
    }

    public int getRealNumberOfVariants(int id) {
        return base.variants;
    }

    public int getLanguageFrom(int id) {
        return base.lists.get(list < 0 ? 0 : list).languageFrom;
    }

    public int getLanguageTo(int id) {
        return base.lists.get(list < 0 ? 0 : list).languageTo;
    }

    public int localIndex2GlobalIndex(int id, int local) {
        // at the top, the lists are the items and a list's number is its index
        if (list < 0)
            return local;
        return entry(local).globalIndex;
    }

    public String getName() {
        return base.name;
    }

    public String getProperty(int language, int key) {
        String value = base.properties.get(language + ":" + key);
        return value != null ? value : "";
    }

    // ---- lists

    public int getListCount() {
        return base.lists.size();
    }

    public String getListType(int l) {
        return base.lists.get(l).type;
    }

    public int getListLanguageFrom(int l) {
        return base.lists.get(l).languageFrom;
    }

    public int getListLanguageTo(int l) {
        return base.lists.get(l).languageTo;
    }

    public String getListName(int l) {
        return base.lists.get(l).name;
    }

    public boolean isListSorted(int l) {
        return base.lists.get(l).sorted;
    }

    public int getListCatalog(int l) {
        return base.lists.get(l).catalog;
    }

    public String getListAlphabet(int l) {
        return base.lists.get(l).alphabet;
    }

    public String getListSubtype(int l) {
        return base.lists.get(l).subtype;
    }

    /**
     * Text key of list l in the language; falls back to the list's source language, then to any
     * language; "" when the list has no such text.
     */
    public String getListString(int l, int language, int key) {
        DictionaryBase.WordList wl = base.lists.get(l);
        String text = wl.strings.get(language + ":" + key);
        if (text == null)
            text = wl.strings.get(wl.languageFrom + ":" + key);
        if (text == null)
            for (java.util.Map.Entry<String, String> e : wl.strings.entrySet())
                if (e.getKey().endsWith(":" + key))
                    return e.getValue();
        return text != null ? text : "";
    }

    public int getListSize(int l) {
        return base.lists.get(l).root.children.size();
    }

    // ---- cursor

    private void selectTop() {
        list = -1;
        level = null;
    }

    private int setList(int l) {
        fromRoot = false;
        if (l < 0 || l >= base.lists.size())
            return -1;
        list = l;
        level = base.lists.get(l).root;
        return 0;
    }

    /**
     * -1 goes to the top. The calls that follow it go one level down each (first the list, then a
     * category of it) until the level is read; otherwise the call selects list n at its root.
     * Returns 0, or -1 on failure with the cursor unchanged.
     */
    public int selectList(int n) {
        if (n < 0) {
            selectTop();
            fromRoot = true;
            return 0;
        }
        if (fromRoot)
            return down(n);
        return setList(n);
    }

    /** -1 goes to the top; otherwise enters list n (at the top) or category n of the level. */
    public int openLevel(int n) {
        if (n < 0) {
            selectTop();
            return 0;
        }
        return down(n);
    }

    private int down(int n) {
        if (list < 0) {
            boolean chain = fromRoot;
            int r = setList(n);
            fromRoot = chain;
            return r;
        }
        if (n >= level.children.size() || !level.children.get(n).folder)
            return -1;
        level = level.children.get(n);
        return 0;
    }

    /** Goes to the top without starting a level-by-level walk. */
    public void resetList() {
        selectTop();
        fromRoot = false;
    }

    /** Selects list n at its root. */
    public int setDirection(int n) {
        return setList(n);
    }

    public int getCurrentList() {
        return list;
    }

    /** Global indexes of the categories from the list root down to the current level. */
    public List<Integer> getCurrentPath() {
        List<Integer> path = new ArrayList<Integer>();
        for (DictionaryBase.Entry e = level; e != null && e.parent != null; e = e.parent)
            path.add(0, e.globalIndex);
        return path;
    }

    /** Goes up one level; false at the list root or the top. */
    public boolean levelUp() {
        if (level == null || level.parent == null)
            return false;
        level = level.parent;
        return true;
    }

    public int getWordCount() {
        fromRoot = false;
        if (list < 0)
            return base.lists.size();
        return level.children.size();
    }

    private DictionaryBase.Entry entry(int local) {
        return level.children.get(local);
    }

    private DictionaryBase.WordList currentList() {
        return base.lists.get(list);
    }

    private DictionaryBase.Entry global(int global) {
        if (list < 0)
            return null;
        List<DictionaryBase.Entry> all = currentList().all;
        return global >= 0 && global < all.size() ? all.get(global) : null;
    }

    /**
     * Text variant v of item local of the level; null if none. At the top a list reads as its root
     * folder, open: its name, and in the last variant the flag "open" (as a game base's folders carry).
     */
    public String getVariant(int local, int v) {
        fromRoot = false;
        if (list < 0) {
            if (local < 0 || local >= base.lists.size())
                return null;
            current = -1;
            return v == 0 ? base.lists.get(local).name : v == base.variants - 1 ? "open" : null;
        }
        if (local < 0 || local >= level.children.size())
            return null;
        DictionaryBase.Entry e = entry(local);
        current = e.globalIndex;
        return v < e.variants.length ? e.variants[v] : null;
    }

    /** Global index of the item last read with getVariant. */
    public int getCurrentIndex() {
        return current;
    }

    public int getFirstGlobalIndex() {
        return list < 0 || level.children.isEmpty() ? -1 : level.children.get(0).globalIndex;
    }

    public boolean isCategory(int local) {
        fromRoot = false;
        if (list < 0)
            return true;
        return local >= 0 && local < level.children.size() && entry(local).folder;
    }

    /** Local position of the level of the item: [list, category..., item]. */
    public List<Integer> getHierarchy(int global) {
        List<Integer> path = new ArrayList<Integer>();
        if (list < 0) {
            path.add(global);
            return path;
        }
        DictionaryBase.Entry e = global(global);
        for (; e != null && e.parent != null; e = e.parent)
            path.add(0, e.parent.children.indexOf(e));
        if (list >= 0)
            path.add(0, list);
        return path;
    }

    public String getWord(int global) {
        DictionaryBase.Entry e = global(global);
        return e == null ? null : e.word();
    }

    public String getWordVariant(int global, int v) {
        DictionaryBase.Entry e = global(global);
        return e == null || v >= e.variants.length ? null : e.variants[v];
    }

    public boolean isFolder(int global) {
        DictionaryBase.Entry e = global(global);
        return e != null && e.folder;
    }

    public int getWordFlags(int global) {
        DictionaryBase.Entry e = global(global);
        return e == null ? 0 : e.flags;
    }

    public int getPictureIndex(int global) {
        DictionaryBase.Entry e = global(global);
        return e == null ? -1 : e.picture;
    }

    /** Picture data of the item, or an empty array. */
    public byte[] getBlob(int global) {
        DictionaryBase.Entry e = global(global);
        byte[] data = e == null ? null : base.pictures.get(e.picture);
        return data != null ? data : new byte[0];
    }

    /** The item's article markup, paragraphs joined by new lines, in UTF-8. */
    public byte[] getArticle(int global) {
        DictionaryBase.Entry e = global(global);
        StringBuilder sb = new StringBuilder();
        if (e != null)
            for (String p : e.article)
                sb.append(p).append('\n');
        return sb.toString().getBytes(java.nio.charset.Charset.forName("UTF-8"));
    }

    public byte[] getPicture(int n) {
        return base.pictures.get(n);
    }

    public int getStyleCount() {
        return base.styles.isEmpty() ? 0 : base.styles.lastKey() + 1;
    }

    /** {language, weight, italic (0/1), color} of style n, or null when the base has none. */
    public int[] getStyle(int n) {
        return base.styles.get(n);
    }

    public String getSoundName(int n) {
        return base.sounds.get(n);
    }

    /** Data of sound n (the sound file), or null when the base holds none. */
    public byte[] getSound(int n) {
        return base.soundData.get(n);
    }

    /** The item's sound: the first {sound:N} of its article; -1 when it has none. */
    public int getSoundIndex(int global) {
        DictionaryBase.Entry e = global(global);
        if (e != null)
            for (String p : e.article) {
                int at = p.indexOf("{sound:");
                if (at >= 0 && p.indexOf('}', at) > at)
                    return Integer.parseInt(p.substring(at + 7, p.indexOf('}', at)));
            }
        return -1;
    }

    /** References of the item as {list, global index}; headwords that are not found are skipped. */
    public List<int[]> getReferences(int global) {
        List<int[]> refs = new ArrayList<int[]>();
        DictionaryBase.Entry e = global(global);
        if (e != null)
            for (String[] r : e.refs) {
                int l = Integer.parseInt(r[0]);
                int index = findExact(l, r[1]);
                if (index >= 0)
                    refs.add(new int[]{l, index});
            }
        return refs;
    }

    // ---- comparison and search

    /** Ignores case and accents. */
    public int compare(String a, String b) {
        return DictionaryBase.fold(a).compareTo(DictionaryBase.fold(b));
    }

    public int compareStrict(String a, String b) {
        return a.compareTo(b);
    }

    /**
     * Local index of the first item of the level not before word (the nearest), or the item
     * count when all come before.
     */
    public int findIndex(String word) {
        fromRoot = false;
        String key = DictionaryBase.fold(word);
        List<DictionaryBase.Entry> items = level.children;
        if (currentList().sorted && level.parent == null) {
            int lo = 0, hi = items.size();
            while (lo < hi) {
                int mid = (lo + hi) >>> 1;
                if (DictionaryBase.fold(items.get(mid).word()).compareTo(key) < 0)
                    lo = mid + 1;
                else
                    hi = mid;
            }
            return lo;
        }
        for (int i = 0; i < items.size(); i++)
            if (DictionaryBase.fold(items.get(i).word()).compareTo(key) >= 0)
                return i;
        return items.size();
    }

    /** Global index of the headword in the current list (case and accents ignored), or -1. */
    public int findExact(String word) {
        return list < 0 ? -1 : findExact(list, word);
    }

    private int findExact(int l, String word) {
        String key = DictionaryBase.fold(word);
        for (DictionaryBase.Entry e : base.lists.get(l).all)
            if (!e.folder && DictionaryBase.fold(e.word()).equals(key))
                return e.globalIndex;
        return -1;
    }

    private interface Match {
        boolean matches(DictionaryBase.Entry e);
    }

    private int[] collect(Match m, int max) {
        fromRoot = false;
        List<Integer> hits = new ArrayList<Integer>();
        if (list >= 0)
            for (DictionaryBase.Entry e : currentList().all) {
                if (max > 0 && hits.size() >= max)
                    break;
                if (!e.folder && m.matches(e))
                    hits.add(e.globalIndex);
            }
        return toArray(hits);
    }

    private static int[] toArray(List<Integer> l) {
        int[] a = new int[l.size()];
        for (int i = 0; i < a.length; i++)
            a[i] = l.get(i);
        return a;
    }

    /** Global indexes of the headwords starting with prefix; max 0 means no limit. */
    public int[] searchPrefix(String prefix, int max) {
        final String key = DictionaryBase.fold(prefix);
        return collect(new Match() {
            @Override
            public boolean matches(DictionaryBase.Entry e) {
                return DictionaryBase.fold(e.word()).startsWith(key);
            }
        }, max);
    }

    /** Headwords matching a pattern where '*' stands for any run of letters and '?' for one. */
    public int[] searchWildcard(String pattern, int max) {
        StringBuilder re = new StringBuilder();
        for (char c : DictionaryBase.fold(pattern).toCharArray()) {
            if (c == '*')
                re.append(".*");
            else if (c == '?')
                re.append('.');
            else
                re.append(java.util.regex.Pattern.quote(String.valueOf(c)));
        }
        final java.util.regex.Pattern p = java.util.regex.Pattern.compile(re.toString());
        return collect(new Match() {
            @Override
            public boolean matches(DictionaryBase.Entry e) {
                return p.matcher(DictionaryBase.fold(e.word())).matches();
            }
        }, max);
    }

    /** Headwords within maxDistance edits of word, nearest first. */
    public int[] searchFuzzy(String word, final int maxDistance, int max) {
        final String key = DictionaryBase.fold(word);
        final List<int[]> hits = new ArrayList<int[]>();
        collect(new Match() {
            @Override
            public boolean matches(DictionaryBase.Entry e) {
                int d = distance(key, DictionaryBase.fold(e.word()));
                if (d <= maxDistance)
                    hits.add(new int[]{d, e.globalIndex});
                return false;
            }
        }, 0);
        Collections.sort(hits, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return a[0] != b[0] ? a[0] - b[0] : a[1] - b[1];
            }
        });
        List<Integer> result = new ArrayList<Integer>();
        for (int[] h : hits)
            if (max <= 0 || result.size() < max)
                result.add(h[1]);
        return toArray(result);
    }

    static int distance(String a, String b) {
        int[] prev = new int[b.length() + 1];
        int[] cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++)
            prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                cur[j] = Math.min(Math.min(cur[j - 1] + 1, prev[j] + 1), prev[j - 1] + cost);
            }
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        return prev[b.length()];
    }

    /** Headwords made of exactly the letters of word, spaces and case ignored. */
    public int[] searchAnagram(String word, int max) {
        final String key = letters(word);
        return collect(new Match() {
            @Override
            public boolean matches(DictionaryBase.Entry e) {
                return letters(e.word()).equals(key);
            }
        }, max);
    }

    private static String letters(String s) {
        char[] c = DictionaryBase.fold(s).replaceAll("[^\\p{L}\\p{N}]", "").toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** Items whose headword, variants or article hold every word of the query. */
    public int[] searchFullText(String query, int max) {
        final Set<String> terms = new HashSet<String>();
        for (String t : DictionaryBase.fold(query).split("[^\\p{L}\\p{N}]+"))
            if (t.length() > 0)
                terms.add(t);
        return collect(new Match() {
            @Override
            public boolean matches(DictionaryBase.Entry e) {
                if (terms.isEmpty())
                    return false;
                StringBuilder text = new StringBuilder();
                for (String v : e.variants)
                    text.append(v).append(' ');
                for (String p : e.article)
                    text.append(p).append(' ');
                Set<String> words = new HashSet<String>(Arrays.asList(
                        DictionaryBase.fold(text.toString()).split("[^\\p{L}\\p{N}]+")));
                return words.containsAll(terms);
            }
        }, max);
    }

    // ---- morphology

    /** Lemmas that have word among their forms (the word itself when it is a lemma). */
    public List<String> getBaseForms(String word) {
        String key = DictionaryBase.fold(word);
        List<String> lemmas = new ArrayList<String>();
        for (List<String> forms : base.forms.values())
            for (String f : forms)
                if (DictionaryBase.fold(f).equals(key)) {
                    lemmas.add(forms.get(0));
                    break;
                }
        return lemmas;
    }

    /** All forms of the lemma, the lemma first; empty when the lemma is unknown. */
    public List<String> getWordForms(String lemma) {
        List<String> forms = base.forms.get(DictionaryBase.fold(lemma));
        return forms != null ? new ArrayList<String>(forms) : new ArrayList<String>();
    }

    // ---- articles

    /** The article of item global split into parts; null for an unknown item. */
    public List<Part> getArticleParts(int global) {
        DictionaryBase.Entry e = global(global);
        if (e == null)
            return null;
        List<Part> parts = new ArrayList<Part>();
        // paragraphs of one block in a row go into one block, which starts and ends with its label
        String block = null;
        for (int i = 0; i < e.article.size(); i++) {
            String label = e.blocks.get(i);
            if (block != null && !block.equals(label)) {
                parts.add(new Part(PART_BLOCK_END, block, 0, -1, -1));
                block = null;
            }
            if (label != null && block == null) {
                parts.add(new Part(PART_BLOCK_START, label, 0, -1, -1));
                block = label;
            }
            parseParagraph(e.article.get(i), parts);
            parts.add(new Part(PART_BREAK, null, 0, -1, -1));
        }
        if (block != null)
            parts.add(new Part(PART_BLOCK_END, block, 0, -1, -1));
        // a hidden link (no label) to the word's article in a morphology list of the list's language
        for (int l : listsOfType("MORPHOLOGY_ARTICLES")) {
            int index = findExact(l, e.word());
            if (l != list && index >= 0 && base.lists.get(l).languageFrom == currentList().languageFrom)
                parts.add(new Part(PART_LINK, null, 0, index, l));
        }
        return parts;
    }

    /**
     * The flash cards of item global, each as {front list, front entry, back list, back entry}
     * (entries by global index). Card i pairs entry i of a FLASH_CARDS_FRONT list with entry i of
     * the FLASH_CARDS_BACK list of the same rank; it belongs to the article its front refers to
     * (REF).
     */
    public List<int[]> getCardParts(int global) {
        List<int[]> cards = new ArrayList<int[]>();
        if (global(global) == null)
            return cards;
        List<Integer> fronts = listsOfType("FLASH_CARDS_FRONT");
        List<Integer> backs = listsOfType("FLASH_CARDS_BACK");
        for (int k = 0; k < fronts.size() && k < backs.size(); k++) {
            List<DictionaryBase.Entry> front = base.lists.get(fronts.get(k)).all;
            List<DictionaryBase.Entry> back = base.lists.get(backs.get(k)).all;
            for (int i = 0; i < front.size() && i < back.size(); i++)
                if (refersTo(front.get(i), global))
                    cards.add(new int[]{fronts.get(k), i, backs.get(k), i});
        }
        return cards;
    }

    private List<Integer> listsOfType(String type) {
        List<Integer> lists = new ArrayList<Integer>();
        for (int l = 0; l < base.lists.size(); l++)
            if (base.lists.get(l).type.equals(type))
                lists.add(l);
        return lists;
    }

    /** Whether the entry refers to item global of the current list. */
    private boolean refersTo(DictionaryBase.Entry e, int global) {
        for (String[] r : e.refs)
            if (Integer.parseInt(r[0]) == list && findExact(list, r[1]) == global)
                return true;
        return false;
    }

    private void parseParagraph(String p, List<Part> parts) {
        StringBuilder plain = new StringBuilder();
        int i = 0;
        while (i < p.length()) {
            char c = p.charAt(i);
            int end;
            if ((c == '*' || c == '_') && (end = p.indexOf(c, i + 1)) > i) {
                flush(plain, parts);
                parts.add(new Part(PART_TEXT, p.substring(i + 1, end), c == '*' ? 1 : 2, -1, -1));
                i = end + 1;
            } else if (p.startsWith("[[", i) && (end = p.indexOf("]]", i)) > i) {
                flush(plain, parts);
                String link = p.substring(i + 2, end);
                int bar = link.indexOf('|');
                String label = bar < 0 ? link : link.substring(0, bar);
                String word = bar < 0 ? link : link.substring(bar + 1);
                // an entry that refers to a headword of another list links to that headword
                int target = findExact(word);
                List<int[]> refs = target >= 0 ? getReferences(target) : new ArrayList<int[]>();
                parts.add(refs.isEmpty() ? new Part(PART_LINK, label, 0, target, list)
                        : new Part(PART_LINK, label, 0, refs.get(0)[1], refs.get(0)[0]));
                i = end + 2;
            } else if (p.startsWith("{sound:", i) && (end = p.indexOf('}', i)) > i) {
                flush(plain, parts);
                int n = Integer.parseInt(p.substring(i + 7, end));
                parts.add(new Part(PART_SOUND, null, 0, -1, n));
                i = end + 1;
            } else {
                plain.append(c);
                i++;
            }
        }
        flush(plain, parts);
    }

    private static void flush(StringBuilder plain, List<Part> parts) {
        if (plain.length() > 0) {
            parts.add(new Part(PART_TEXT, plain.toString(), 0, -1, -1));
            plain.setLength(0);
        }
    }
}
