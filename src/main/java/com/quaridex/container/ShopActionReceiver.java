/*
 * On any broadcast it receives, drops the StorageLocations and download manager caches, then has
 * the MediaStateManager notify its listeners; the intent's action does not change what it does.
 */
package com.quaridex.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Clears cached storage and download data, then notifies the owning manager.
 *
 */
final class ShopActionReceiver extends BroadcastReceiver {

    final MediaStateManager owner;

    ShopActionReceiver(MediaStateManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        StorageLocations.clearCache();
        DictionaryDownloadManager.clearCachedEntries();
        intent.getAction();
        owner.notifyListeners();
    }
}
