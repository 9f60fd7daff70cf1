/*
 * Download listener that, on each state change, starts the branding sound download for the
 * request's product and base item. It then lets the owner resume the download under the request
 * key and rebroadcasts the event.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.DownloadEventType;
import com.torvibex.component.http_downloader.DownloadTask;
import com.evrivo.branding.BrandSpecs;

final class ProductDownloadListener implements DownloadListener {

  ProductDownloadListener(DictionaryDownloadManager owner){
    this.owner = owner;
  }
  final DictionaryDownloadManager owner;

  @Override
  public void onStateChanged(DownloadTask task, DownloadEventType type) {
    
    BrandSpecs.getInstance();
    // A value of another type stored under "product" or "base" in the extras makes these casts
    // throw.
    BrandSpecs.startSoundDownload((DictionaryInfo)task.request.extras.get("product"), (CatalogItem)task.request.extras.get("base"));
    
    owner.resumeDownload(task.request.getKey(), task);
    DictionaryDownloadManager.broadcastTaskEvent(owner, task, type);

  }
  
}
