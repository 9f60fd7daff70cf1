/*
 * Dialog fragment that downloads one file and shows its progress. createContentView builds the
 * view and wires a DownloadProgressListener to its two status texts and its progress bar. On the
 * first call it also builds a DownloadRequest from the request's title URL, target file and size,
 * then starts a Downloader with the listener attached. The listener closes the dialog when the
 * download ends, and onDismiss cancels the download, so closing the dialog in any way stops it.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.dialogs.CommonDialogFragment;
import com.torvibex.component.http_downloader.DownloadRequest;
import com.torvibex.component.http_downloader.Downloader;

/**
 * Downloads the file of a DownloadRequestDialog (its title is the URL) while showing the progress;
 * DownloadProgressListener closes it on success or error. Closing it stops the download.
 */
public final class DownloadUtilsDialog extends CommonDialogFragment {
    DownloadRequestDialog request;
    private Downloader downloader;
    private DownloadRequest download;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        request = (DownloadRequestDialog) params;
        View content = inflater.inflate(R.layout.mpenreader_download, container, false);
        DownloadProgressListener listener = new DownloadProgressListener(this,
                (TextView) content.findViewById(R.id.status_left),
                (ProgressBar) content.findViewById(R.id.progress_bar),
                (TextView) content.findViewById(R.id.status_right));
        // The task is created only once; if the view is built again while download is already set,
        // no second task is started.
        if (download == null) {
            download = DownloadRequest.fromUrl(request.title);
            // The target file is split into its folder and its name, because the request takes
            // them as separate fields.
            download.destination = request.targetFile.getParentFile();
            download.fileName = request.targetFile.getName();
            download.size = request.size;
            // The dialog is the only progress display, so the notification is turned off.
            download.showNotification = false;
            // The application context is used, so the downloader does not hold on to the activity.
            downloader = new Downloader(getActivity().getApplicationContext(), null);
            downloader.addListener(listener);
            downloader.startTask(download);
        }
        return content;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (downloader != null) {
            // The cancel is issued only when a downloader was started; if the dialog is dismissed
            // before any download began, there is nothing to stop.
            downloader.cancel(download);
        }
        super.onDismiss(dialog);
    }
}
