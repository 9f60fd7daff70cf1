package com.evrivo.input.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaridex.container.dialogs.CommonDialogFragment;

/**
 * Opens the pen reader once the "download finished" dialog has been closed.
 */
final class DownloadCompleteReceiver extends BroadcastReceiver {
    final PenReaderDownloadListener listener;

    DownloadCompleteReceiver( PenReaderDownloadListener listener ) {
        this.listener = listener;
    }

    @Override
    public final void onReceive( Context context, Intent intent ) {
        if ( CommonDialogFragment.onDismissKey.equals( CommonDialogFragment.getListenerType( intent ) ) ) {
            listener.handler.penReaderHandler.showPenReader();
        }
    }
}
