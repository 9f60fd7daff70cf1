/*
 * Raw Comparator over (code, string resource id) pairs. It sorts the "_all_languages" marker ahead
 * of everything else and orders the remaining pairs by their resolved localized strings, using
 * case-sensitive String.compareTo.
 */
package com.quaridex.container.catalog;

import android.content.res.Resources;
import android.util.Pair;

import java.util.Comparator;

final class LanguageNameComparator implements Comparator {
    final Resources resources;

    LanguageNameComparator(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final int compare(Object item1, Object item2) {
        Pair<String, Integer> pair1 = (Pair<String, Integer>) item1;
        Pair<String, Integer> pair2 = (Pair<String, Integer>) item2;
        // Examples: marker vs "en" gives -1, "en" vs marker gives 1, two markers give 0.
        return "_all_languages".equals(pair2.first) && "_all_languages".equals(pair1.first) ? 0 :
                ("_all_languages".equals(pair1.first) ? -1 :
                        ("_all_languages".equals(pair2.first) ? 1 :
                                this.resources.getString(pair1.second).compareTo(this.resources.getString(pair2.second))));
    }
}
