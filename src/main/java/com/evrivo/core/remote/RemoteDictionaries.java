package com.evrivo.core.remote;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.SearchChannel;
import com.evrivo.wrappers.engine.JNIEngine;
import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.DownloadMode;
import com.quaridex.container.DownloadTarget;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.NetworkUtils;

/**
 * Opens the base of a product other than the running one, on its own engine, to read what it
 * says about itself. The caller closes the dictionary.
 */
public final class RemoteDictionaries {

    private RemoteDictionaries() {
    }

    /** The product's base, bundled or downloaded; null when it is not there or cannot be opened. */
    public static Dictionary open(Context context, DictionaryInfo product, SearchChannel channel) {
        CatalogItem base = product.findDefaultItem();
        AvailabilityStatus status = DictionaryDownloadManager.getInstance().getBaseState(product, base);
        if (status == null || !status.matchesAny(AvailabilityStatus.ASSETS, AvailabilityStatus.DOWNLOADED)) return null;
        JNIEngine engine = new JNIEngine();
        try {
            if (status == AvailabilityStatus.ASSETS) {
                engine.open(NetworkUtils.getAssetDescriptor(context), CatalogItem.getDataOffset(context, base), 0);
            } else {
                DownloadTarget target = DictionaryDownloadManager.getInstance().getRequestStatus(base);
                if (target == null || target.mode != DownloadMode.NORMAL) {
                    engine.close();
                    return null;
                }
                engine.open(target.path, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            engine.close();
            return null;
        }
        return new Dictionary(context, engine, channel, null, product.code);
    }
}
