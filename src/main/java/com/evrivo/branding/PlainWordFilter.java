package com.evrivo.branding;

import com.torvibex.dictionary.WordItemFilter;
import com.evrivo.core.WordItem;

/**
 * Passes only plain words to the image loader; sections and pictures are left out.
 */
final class PlainWordFilter implements WordItemFilter {

    final FavoritesBranding owner;

    PlainWordFilter(FavoritesBranding favoritesBranding) {
        owner = favoritesBranding;
    }

    @Override
    public boolean accepts(WordItem wordItem) {
        return !wordItem.isSection() && !wordItem.isPicture();
    }
}
