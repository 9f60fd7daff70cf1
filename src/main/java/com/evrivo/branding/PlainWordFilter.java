/*
 * Accepts only items that are neither sections nor pictures; FavoritesBranding builds its
 * ImageLoader with one.
 */
package com.evrivo.branding;

import com.evrivo.core.WordItem;

final class PlainWordFilter {

    final FavoritesBranding owner;

    PlainWordFilter(FavoritesBranding favoritesBranding) {
        owner = favoritesBranding;
    }

    public boolean accepts(WordItem wordItem) {
        return !wordItem.isSection() && !wordItem.isPicture();
    }
}
