/*
 * Receives the storage location picked in the download dialog, starts downloading the owner's item
 * there and marks its product as selected.
 */
package com.quaridex.container;

final class DownloadCallback implements ResultCallback<StorageLocation, Void> {

    final DownloadRunnable owner;

    DownloadCallback(DownloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final Void onResult(StorageLocation location) {
        DictionaryDownloadManager.getInstance().startDownload(owner.product, owner.info, location);
        ProductSelector.setSelected(owner.product);
        return null;
    }

}
