/*
 * Broadcast receiver tied to one download manager that hands every received intent, with that
 * manager, to the manager's static broadcast handler.
 */
package com.quaridex.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadReceiver extends BroadcastReceiver {
  
  final DictionaryDownloadManager owner;
  
  DownloadReceiver(DictionaryDownloadManager owner){
    this.owner = owner;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    DictionaryDownloadManager.handleBroadcast(owner, intent);
  }
}
