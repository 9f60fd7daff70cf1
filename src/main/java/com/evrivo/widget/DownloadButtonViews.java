/*
 * Looks up the download controls inside a DownloadButton and hides every one of them, along with
 * the button itself, so they start invisible until other code shows them.
 */
package com.evrivo.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaridex.container.R;

final class DownloadButtonViews {
	final DownloadButton owner;
	final Button pauseButton, downloadButton;
	final TextView statusLeft, statusRight;
	final ProgressBar progressBar;

	DownloadButtonViews(DownloadButton owner) {
		this.owner = owner;
		this.owner.setVisibility(View.GONE);
		// Each id must exist in the owner's layout, because findViewById returns null for a
		// missing id and the setVisibility call right after it would then throw.
		downloadButton = (Button) this.owner.findViewById(R.id.download);
		downloadButton.setVisibility(View.GONE);
		pauseButton = (Button) this.owner.findViewById(R.id.pause);
		pauseButton.setVisibility(View.GONE);
		statusLeft = (TextView) this.owner.findViewById(R.id.status_left);
		statusLeft.setVisibility(View.GONE);
		statusRight = (TextView) this.owner.findViewById(R.id.status_right);
		statusRight.setVisibility(View.GONE);
		progressBar = (ProgressBar) this.owner.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);
	}
}
