/*
 * Handles the end of a pen reader data download by showing a success message and attaching the
 * receiver made at construction to that dialog. The handler's activity must be a FragmentActivity
 * for both casts.
 */
package com.evrivo.input.handler;

import android.content.BroadcastReceiver;
import android.support.v4.app.FragmentActivity;

import com.quaridex.container.R;
import com.quaridex.container.dialogs.CommonDialogText;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.dictionary.DownloadCallback;

import java.io.File;

final class PenReaderDownloadListener implements DownloadCallback {

    private BroadcastReceiver receiver;
    final PenReaderInputHandler handler;

    PenReaderDownloadListener( PenReaderInputHandler handler ) {
        this.handler = handler;
        // Created up front with a back reference to this listener.
        this.receiver = new DownloadCompleteReceiver( this );
    }

    @Override
    public final void onDownloaded( File file ) {
        CommonDialogText.showText( ((FragmentActivity) handler.activity), ResourceUtils.getString( R.string.download_penreader_success ) ).addReceiver( ((FragmentActivity) handler.activity), receiver );
    }
}
