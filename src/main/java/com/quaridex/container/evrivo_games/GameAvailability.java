/*
 * Decides whether a game base is playable by asking the download manager for its state for the
 * product.
 */
package com.quaridex.container.evrivo_games;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

/**
 * A game base can be played once it is bundled or downloaded.
 */
public final class GameAvailability {

    private GameAvailability() {
    }

    public static boolean isAvailable(DictionaryInfo product, CatalogItem game) {
        AvailabilityStatus state = DictionaryDownloadManager.getInstance().getBaseState(product, game);
        // Only bundled assets and finished downloads count; any other state answers false.
        return state == AvailabilityStatus.ASSETS || state == AvailabilityStatus.DOWNLOADED;
    }
}
