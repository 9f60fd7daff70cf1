/*
 * Starts a file download from an activity. With no network it shows an error dialog whose
 * try-again action is a RetryDownloadAction built from the same arguments. When the size is not
 * positive it first runs a FileSizeTask, handing the URL, target file and listener to its result
 * callback. Otherwise it shows the download request dialog at once. downloadFileDefault passes -1,
 * so that path always queries the size first.
 */
package com.torvibex.dictionary;

import android.support.v4.app.FragmentActivity;

import com.quaridex.container.DialogUtils;
import com.quaridex.container.R;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.util.NetworkUtils;

import java.io.File;

public final class DownloadHelper
{

    /**
     * s goes both to the size query and to the dialog title. Any l of 0 or below counts as an
     * unknown size.
     */
    public static void downloadFile(FragmentActivity fragmentactivity, String s, long l, File file, DownloadCallback listener)
    {
        if (!NetworkUtils.isNetworkAvailable(fragmentactivity))
        {
            DialogUtils.showNeutralDialog(fragmentactivity, fragmentactivity.getString(R.string.shdd_error), fragmentactivity.getString(R.string.cant_start_download_network_unavailable), fragmentactivity.getString(R.string.try_again), new RetryDownloadAction(fragmentactivity, s, l, file, listener));
        } else
        if (l <= 0L)
        {
            // Size unknown: query it first
            IntegerResultCallback integerresultcallback = new IntegerResultCallback(fragmentactivity, s, file, listener);
            (new FileSizeTask(s, integerresultcallback)).execute(new Void[0]);
        } else
        {
            showDownloadDialog(fragmentactivity, s, l, file, listener);
        }
    }

    public static void downloadFileDefault(FragmentActivity fragmentactivity, String s, File file, DownloadCallback listener)
    {
        downloadFile(fragmentactivity, s, -1L, file, listener);
    }

    /**
     * Only reached from downloadFile when l is above zero. It builds a cancelable request carrying
     * file, title, size and listener, then shows it under the download dialog tag.
     */
    static void showDownloadDialog(FragmentActivity fragmentactivity, String s, long l, File file, DownloadCallback listener)
    {
        DownloadRequestDialog request = new DownloadRequestDialog();
        request.setTargetFile(file);
        request.setTitle(s);
        request.setSize(l);
        request.setCancelable(true);
        request.setCallback(listener);
        (new DownloadUtilsDialog())
            .showDialog(fragmentactivity, request, DialogTag.DOWNLOAD_UTILS_DIALOG_TAG, null);
    }
}
