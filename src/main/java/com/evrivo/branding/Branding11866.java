/*
 * Overrides the branding for product code 11866. Word lookup calls find with its flag set, then
 * findSimilar, then find with the flag cleared, and takes the first non-negative index; if none is
 * found it falls back to the base lookup. Animations, highlights and item support are all switched
 * off.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;

public final class Branding11866 extends BrandSpecs {

    public Branding11866() {
        super();
    }

    @Override
    public int findWordIndex(Dictionary dict, final String searchString) {
        int i;
        // Any other current product goes straight to the base lookup.
        if ("11866".equals(LaunchApplication.getCurrentProduct().code)) {
            i = (dict.getSearcher().find(searchString, true));
            if (i < 0) {
                i = (dict.getSearcher().findSimilar(searchString));
            }
            if (i < 0) {
                i = (dict.getSearcher().find(searchString, false));
            }
            if (i >= 0)
                return i;
        }
        i = super.findWordIndex(dict, searchString);
        return i;
    }

    @Override
    public boolean hasAnimations() {
        return false;
    }

    public boolean hasHighlights() {
        return false;
    }

    @Override
    public boolean isItemSupported(WordItem wordItem, DictionaryController dictionary) {
        return false;
    }
}
