/*
 * Lazily created singleton that tracks two selected languages for filtering dictionaries,
 * persisted in catalog-scoped preferences under "flf" and "flt". load() collects the languages of
 * visible products, puts the "_all_languages" marker in front when there are two or more, and
 * restores or resets the saved selection. ensureLoaded reruns load after clearCache empties the
 * list. filterEntries chooses no filter, a SingleLanguageFilter or a LanguagePairFilter, depending
 * on which selections are the marker. Those filters read currentLanguage, secondLanguage, catalog
 * and entries directly from this object.
 */
package com.quaridex.container.catalog;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Pair;

import com.quaridex.container.PreferenceScope;
import com.quaridex.container.R;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class LanguageManager {

    private static LanguageManager instance;
    /**
     * Ordered and free of duplicates; an empty list means load has to run again.
     */
    private final LinkedList<String> languages = new LinkedList<>();
    /**
     * Package-private so the filter classes can read these fields directly.
     */
    String currentLanguage;
    String secondLanguage;
    Catalog catalog;
    ArrayList<DictionaryInfo> entries;
    private final SharedPreferences prefs;

    private LanguageManager() {
        // Preferences must be open before load runs, because load reads the saved selection from
        // them.
        this.prefs = PreferenceScope.openPreferences(LaunchApplication.getInstance(), PreferenceScope.Catalog);
        this.load();
    }

    public static int languageNameResId(Resources resources, String langCode) {
        // The marker maps to a fixed string resource; any other code is resolved through
        // ResourceUtils.
        return "_all_languages".equals(langCode) ? R.string.lang_all : ResourceUtils.resolveLanguageName(resources, langCode);
    }

    private static ArrayList<Pair<String, Integer>> labelLanguages(Resources resources, Collection<String> languages) {
        ArrayList<Pair<String, Integer>> labeledLanugages = new ArrayList<>(languages.size());
        for (final String langCode : languages) {
            labeledLanugages.add(new Pair<>(langCode, languageNameResId(resources, langCode)));
        }
        // The comparator puts the marker first and orders the rest by localized name.
        Collections.sort(labeledLanugages, new LanguageNameComparator(resources));
        return labeledLanugages;
    }

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    private void load() {
        this.catalog = Catalog.getInstance();
        for (final DictionaryInfo entry : this.catalog.getProducts()) {
            if (Catalog.isVisible(entry)) {
                // Both sides of each visible entry are added once each, in first-seen order.
                if (!this.languages.contains(entry.langFrom)) this.languages.add(entry.langFrom);
                if (!this.languages.contains(entry.langTo)) this.languages.add(entry.langTo);
            }
        }
        // Example: entries en→de and de→en give [en, de], which becomes [_all_languages, en, de];
        // a single language gets no marker.
        if (this.languages.size() > 1) {
            this.languages.addFirst("_all_languages");
        }

        // The language list is passed to BrandSpecs before the saved selection is restored.
        BrandSpecs.getInstance().onHistoryChanged(this.languages);

        String lfrom = this.prefs.getString("flf", null);
        // With nothing saved, the second language defaults to the BrandSpecs serial hint.
        String lto = this.prefs.getString("flt", BrandSpecs.getInstance().getSerialHint());

        // Auto serial forces the first language to the marker whatever was saved. Otherwise a
        // missing or unknown saved value falls back to the list head, which is the marker whenever
        // two or more languages exist.
        if (BrandSpecs.getInstance().hasAutoSerial()) {
            lfrom = "_all_languages";
        } else if (lfrom == null || !this.languages.contains(lfrom)) {
            // With an empty catalog no entry is ever added, so the selection stays unfiltered.
            lfrom = this.languages.isEmpty() ? "_all_languages" : this.languages.getFirst();
        }
        this.currentLanguage = lfrom;

        // Same fallback for the second language, but with no auto-serial override.
        if (lto == null || !this.languages.contains(lto)) {
            lto = this.languages.isEmpty() ? "_all_languages" : this.languages.getFirst();
        }
        this.secondLanguage = lto;

        // Cached group entries; the filters use them to decide whether a collection has a
        // selection rule.
        this.entries = this.catalog.getProductGroups().getEntries();
    }

    private void ensureLoaded() {
        // True right after clearCache, and also whenever load found no visible products, in which
        // case every call scans again.
        if (this.languages.isEmpty()) {
            this.load();
        }
    }

    public final ArrayList<Pair<String, Integer>> getLanguagesFor(Resources resources, List<DictionaryInfo> products, ProductFilterType mode) {
        // Read before ensureLoaded, so a reload in the next line does not change the value this
        // check uses.
        String currentLanguage = this.currentLanguage;
        this.ensureLoaded();
        // Only ALL mode with the marker selected returns the full cached list; every other case
        // derives languages from the given products.
        if (mode == ProductFilterType.ALL && "_all_languages".equals(currentLanguage)) {
            return labelLanguages(resources, this.languages);
        }
        Set<String> newLanguages = new HashSet<>();
        for (final DictionaryInfo entry : products) {
            newLanguages.add(entry.langFrom);
            newLanguages.add(entry.langTo);
        }
        // The set removes duplicates; the marker is added only for two or more distinct languages,
        // and the sort still puts it first.
        if (newLanguages.size() > 1) {
            newLanguages.add("_all_languages");
        }
        return labelLanguages(resources, newLanguages);
    }

    public final void clearCache() {
        // The next ensureLoaded call will rescan the catalog and re-read the saved selection.
        this.languages.clear();
    }

    public final void setCurrentLanguage(String language) {
        this.currentLanguage = language;
        this.prefs.edit().putString("flf", language).apply();
    }

    public final void validateSelection(List<DictionaryInfo> dictionaries) {
        // A marker selection counts as already matched.
        boolean hasLanguage1 = "_all_languages".equals(this.currentLanguage);
        boolean hasLanguage2 = "_all_languages".equals(this.secondLanguage);
        for (final DictionaryInfo dictionary : dictionaries) {
            // A language matches if it sits on either side of a dictionary.
            if (!hasLanguage1 && (this.currentLanguage.equals(dictionary.langFrom) || this.currentLanguage.equals(dictionary.langTo))) {
                hasLanguage1 = true;
            }
            if (!hasLanguage2 && (this.secondLanguage.equals(dictionary.langTo) || this.secondLanguage.equals(dictionary.langFrom))) {
                hasLanguage2 = true;
            }
            if (hasLanguage1 && hasLanguage2) {
                break;
            }
        }
        // If either language is absent from every dictionary, both reset to the marker and are
        // saved.
        if (!hasLanguage1 || !hasLanguage2) {
            LanguageManager.getInstance().setCurrentLanguage("_all_languages");
            LanguageManager.getInstance().setSecondLanguage("_all_languages");
        }
    }

    public final String getCurrentLanguage() {
        this.ensureLoaded();
        return this.currentLanguage;
    }

    public final void setSecondLanguage(String language) {
        this.secondLanguage = language;
        this.prefs.edit().putString("flt", language).apply();
    }

    public final boolean isLanguageFilterNeeded(List<DictionaryInfo> entries) {
        this.ensureLoaded();
        // Example: with two real languages (list size 3), 11 entries gives true and 10 gives
        // false; a single language always gives false.
        return this.languages.size() > 1 && entries.size() > 10;
    }

    public final String getSecondLanguage() {
        this.ensureLoaded();
        return this.secondLanguage;
    }

    public final List<DictionaryInfo> filterEntries(List<DictionaryInfo> mainDicts) {
        List<DictionaryInfo> result;
        this.ensureLoaded();
        if ("_all_languages".equals(this.currentLanguage) && "_all_languages".equals(this.secondLanguage)) {
            // The input list itself is returned, not a copy.
            result = mainDicts;
        } else {
            if ("_all_languages".equals(this.currentLanguage) || "_all_languages".equals(this.secondLanguage)) {
                // When only one side is the marker, filtering uses the other language alone.
                Filter<DictionaryInfo> filter = new SingleLanguageFilter(this,
                        "_all_languages".equals(this.currentLanguage) ? this.secondLanguage : this.currentLanguage, (byte) 0);
                result = filter.filter(mainDicts);
            } else {
                result = new LanguagePairFilter(this, (byte) 0).filter(mainDicts);
            }
            // No match: show a notice followed by the results for each language on its own
            if (result.isEmpty()) {
                // Filter.filter returns a new list, so these additions leave mainDicts unchanged.
                // The order is a "lang_not_found" notice, then a "lang_results" header with the
                // first language in the from slot, then its matches.
                result.add(new LocalDictionaryInfo("lang_not_found", null, null));
                result.add(new LocalDictionaryInfo("lang_results", this.currentLanguage, null));
                SingleLanguageFilter currentFilter = new SingleLanguageFilter(this, this.currentLanguage, (byte) 0);
                result.addAll(currentFilter.filter(mainDicts));
                // The second section is skipped when both languages are equal, so the same results
                // are not listed twice.
                if (!this.secondLanguage.equals(this.currentLanguage)) {
                    result.add(new LocalDictionaryInfo("lang_results", null, this.secondLanguage));
                    SingleLanguageFilter secondFilter = new SingleLanguageFilter(this, this.secondLanguage, (byte) 0);
                    result.addAll(secondFilter.filter(mainDicts));
                }
            }
        }
        return result;
    }
}
