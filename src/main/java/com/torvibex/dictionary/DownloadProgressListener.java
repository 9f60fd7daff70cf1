/*
 * Turns each state change of a download task into updates on the download dialog: its status text,
 * its progress bar and its percent label. While connecting, or while downloading with no known
 * size, the bar spins without a value and the percent is hidden; with a known size the bar and
 * label show the share of bytes received. Each failure state picks one localized message; the
 * dialog is then dismissed and an error dialog with a retry button replaces it. On success the
 * request's callback gets the target file before the dialog closes, while canceled and paused
 * change nothing.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaridex.container.DialogUtils;
import com.quaridex.container.R;
import com.quaridex.container.util.TextFormatter;
import com.torvibex.component.http_downloader.DownloadEventType;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.DownloadTask;
import com.evrivo.branding.BrandSpecs;

final class DownloadProgressListener implements
		DownloadListener {
	final DownloadUtilsDialog dialog;
	final TextView statusText;
	final ProgressBar progressBar;
	final TextView percentText;

	DownloadProgressListener(
			DownloadUtilsDialog downloadutilsdialog1, TextView textview1,
			ProgressBar progressbar, TextView textview2) {
		dialog = downloadutilsdialog1;
		statusText = textview1;
		progressBar = progressbar;
		percentText = textview2;
	}

	@Override
	public final void onStateChanged(DownloadTask httpdownloader,
            DownloadEventType resultcode) {
		String errorText;

		errorText = null;
		int percent;
		switch (httpdownloader.status) {
		case CONNECTING:
			statusText.setText(BrandSpecs.getInstance().getDownloadingText(
					(Context) dialog.getActivity()));
			progressBar.setIndeterminate(true);
			percentText.setVisibility(TextView.INVISIBLE);
			break;
		case DOWNLOADING:
			if (DownloadTask.isSizeKnown(httpdownloader)) {
				// The division runs in double because long division of a smaller count by a larger
				// one gives 0; 1,500,000 of 6,000,000 bytes gives 0.25 × 100 = 25. The int cast
				// truncates, so 99.9 shows as 99. This branch is taken only when isSizeKnown
				// returns true.
				percent = (int) (((double) httpdownloader.downloadedBytes / (double) httpdownloader.request.size) * 100);
				statusText.setText(dialog.getActivity().getString(
						R.string.download_size_of,
						TextFormatter.formatSize(httpdownloader.downloadedBytes),
						TextFormatter.formatSize(httpdownloader.request.size)));
				percentText.setText("" + percent + "%");
				percentText.setVisibility(TextView.VISIBLE);
				progressBar.setIndeterminate(false);
				progressBar.setProgress(percent);
			} else {
				statusText.setText(BrandSpecs.getInstance().getDownloadingText(
						(Context) dialog.getActivity()));
				progressBar.setIndeterminate(true);
				percentText.setVisibility(TextView.INVISIBLE);
			}
			break;
		// Both of these states get the check-network message; the next group gets the try-later
		// message.
		case NETWORK_UNAVAILABLE:
		case HTTP_DATA_ERROR:
			errorText = dialog.getActivity().getString(
					R.string.cant_download_base_check_network);
			break;
		case HTTP_CODE_500_INTERNAL_ERROR:
		case HTTP_CODE_503_UNAVAILABLE:
		case HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT:
		case HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER:
		case HTTP_CODE_all_UNHANDLED_OTHER:
		case HTTP_CANNOT_RESUME:
		case TOO_MANY_REDIRECTS:
			errorText = dialog.getActivity().getString(
					R.string.cant_download_base_try_later);
			break;
		case FILE_ERROR:
			errorText = dialog.getActivity().getString(
					R.string.cant_download_base_fs_error);
			break;
		case STORAGE_INSUFFICIENT_SPACE:
			errorText = dialog.getActivity()
					.getString(
							R.string.cant_download_base_ext_storage_insufficient_space);
			break;
		case UNKNOWN_ERROR:
			errorText = dialog.getActivity().getString(
					R.string.cant_download_base);
			break;
		// These leave errorText null, so the error block below does nothing and the dialog stays
		// as it is.
		case CANCELED:
		case PAUSED:
			break;
		case SUCCESSFULL:
			// The callback gets the file before the dialog is dismissed, and the return skips the
			// error block.
			dialog.request.callback.onDownloaded(dialog.request.targetFile);
			dialog.dismiss();
			return;
		default:
			// Any status not listed above throws, so each new status value needs a case here.
			throw new IllegalArgumentException();
		}
		// The progress dialog is dismissed first, and the error dialog's retry button is wired to
		// this same listener.
		if (errorText != null) {
			dialog.dismiss();
			DialogUtils.showNeutralDialog(
					dialog.getActivity(),
					dialog.getActivity().getString(R.string.shdd_error),
					errorText,
					dialog.getActivity().getString(R.string.try_again),
					new RetryClickListener(
							this));
		}
	}
}
