/*
 * Accepts dictionaries that connect the manager's current and second languages in either
 * direction, reading both languages live from the LanguageManager.
 */
package com.quaridex.container.catalog;

import com.quaridex.container.selection.SelectionRule;

final class LanguagePairFilter extends Filter<DictionaryInfo> {
    final LanguageManager manager;

    private LanguagePairFilter(LanguageManager manager) {
        this.manager = manager;
    }

    LanguagePairFilter(LanguageManager manager, byte ignored) {
        this(manager);
    }

    @Override
    final boolean accepts(DictionaryInfo item) {
        DictionaryInfo dict = (DictionaryInfo) item;
        // A collection found in the manager's cached entries is judged by its selection rule; any
        // other dictionary, or one without a rule, is judged by its own languages.
        SelectionRule rule = dict.isCollection() && this.manager.entries.contains(dict)
                ? this.manager.catalog.getProductGroups().findRule(dict) : null;
        if (rule == null) {
            // Both directions pass: with en and de selected, en→de and de→en are accepted but
            // en→fr is not.
            if (this.manager.currentLanguage.equals(dict.langFrom) && this.manager.secondLanguage.equals(dict.langTo)) {
                return true;
            }
            if (this.manager.currentLanguage.equals(dict.langTo) && this.manager.secondLanguage.equals(dict.langFrom)) {
                return true;
            }
        } else {
            String lang1 = this.manager.currentLanguage;
            String lang2 = this.manager.secondLanguage;
            boolean match = false;
            // A single product of the rule that pairs the two languages in either direction is
            // enough; the collection's own languages are not checked.
            for (final DictionaryInfo entryDict : rule.products) {
                if ((lang1.equals(entryDict.langFrom) && lang2.equals(entryDict.langTo)) || (lang1.equals(entryDict.langTo) && lang2.equals(entryDict.langFrom))) {
                    match = true;
                    break;
                }
            }
            if (match) {
                return true;
            }
        }
        return false;
    }
}
