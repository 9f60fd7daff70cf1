/*
 * Persists the fragment's current word into its favorites store when favorites change, then
 * rebuilds the options menu so it reflects the new state.
 */
package com.torvibex.dictionary;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.favorites.FavoritesCallback;
import com.evrivo.branding.favorites.FavoritesInfo;
import com.evrivo.core.persistent.FavoritesPersistence;

final class BrandingListener implements FavoritesCallback {
    final TranslationFragment fragment;

    BrandingListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFavoritesChanged() {
        // The store and word are read from the fragment at call time, not captured, and the word
        // is saved at the brand's default position.
        FavoritesPersistence.save(this.fragment.getActivity(), this.fragment.favoritesStore, this.fragment.getCurrentWordItem(), BrandSpecs.getInstance().getDefaultPosition());
        this.fragment.activity.supportInvalidateOptionsMenu();
    }

    @Override
    public final String getTitle() {
        return FavoritesInfo.getTitle();
    }
}
