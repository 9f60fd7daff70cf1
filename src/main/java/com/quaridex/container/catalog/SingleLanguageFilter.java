/*
 * Accepts dictionaries that involve one given language on either side, taking the cached entries
 * and product groups from the LanguageManager.
 */
package com.quaridex.container.catalog;

import com.quaridex.container.selection.SelectionRule;

final class SingleLanguageFilter extends Filter<DictionaryInfo> {
    final LanguageManager manager;
    final String language;

    private SingleLanguageFilter(LanguageManager languageManager, String language) {
        this.manager = languageManager;
        this.language = language;
    }

    SingleLanguageFilter(LanguageManager languageManager, String language, byte ignored) {
        this(languageManager, language);
    }

    @Override
    final boolean accepts(DictionaryInfo item) {
        DictionaryInfo dict = (DictionaryInfo) item;
        // A collection found in the manager's cached entries is judged by its selection rule; any
        // other dictionary is judged by its own languages.
        SelectionRule rule = dict.isCollection() && this.manager.entries.contains(dict)
                ? this.manager.catalog.getProductGroups().findRule(dict) : null;
        if (rule != null) {
            final String langComponent = this.language;
            boolean match = false;
            // Passes if any product of the rule has the language as source or target; the
            // collection's own languages are then ignored.
            for (final DictionaryInfo entryDict : rule.products) {
                if (langComponent.equals(entryDict.langFrom) || langComponent.equals(entryDict.langTo)) {
                    match = true;
                    break;
                }
            }
            if (match) {
                return true;
            }
        } else if (this.language.equals(dict.langFrom) || this.language.equals(dict.langTo)) {
            return true;
        }
        return false;
    }
}
