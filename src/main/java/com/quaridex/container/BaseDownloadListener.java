/*
 * Reacts to state changes of a base download started from the missing-sound dialog, updating the
 * progress dialog's bar and status texts for game items while the host activity is alive. On
 * success, or on an HTTP failure when the base is nonetheless already present, it loads sounds
 * into the session and sets the spelling game's language code unless the target language is
 * Chinese. It then tells the start activity the base is ready, unregisters itself and dismisses
 * the progress dialog. Other failures map to a message shown once in an error dialog whose retry
 * button runs RetryDownloadRunnable.
 */
package com.quaridex.container;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.CommonDialog;
import com.quaridex.container.spell_game.SpellingGameStartActivity;
import com.quaridex.container.util.SizeFormatter;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadEventType;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.DownloadTask;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DeviceInfo;

import java.lang.ref.WeakReference;

/**
 * Registered with DictionaryDownloadManager by DownloadClickListener and RetryDownloadRunnable,
 * one instance per progress dialog; RetryDownloadRunnable reads its fields to build a fresh one.
 */
final class BaseDownloadListener implements DownloadListener {
    final MissingSoundDialog dialog;

    /**
     * Read on every event to check whether the host is still alive; when it is null or finishing,
     * the listener removes itself instead of touching views.
     */
    final WeakReference activityRef;

    final TextView statusLeft;

    final ActionBarActivity activity;

    final ProgressBar progressBar;

    final TextView statusRight;

    /**
     * The base whose availability is checked and whose target language sets the game's language
     * code; the item from the task's extras is used only for the type check.
     */
    final CatalogItem base;

    final CommonDialog progressDialog;

    final DictionaryInfo manager;

    BaseDownloadListener(MissingSoundDialog dialog, WeakReference activityRef, TextView statusLeft, ActionBarActivity activity, ProgressBar progressBar, TextView statusRight, CatalogItem base, CommonDialog progressDialog, DictionaryInfo manager) {
        this.dialog = dialog;
        this.activityRef = activityRef;
        this.statusLeft = statusLeft;
        this.activity = activity;
        this.progressBar = progressBar;
        this.statusRight = statusRight;
        this.base = base;
        this.progressDialog = progressDialog;
        this.manager = manager;
    }

    @Override
    public final void onStateChanged(DownloadTask downloadTask, DownloadEventType event) {
        // The item stored under "base" in the request extras decides whether the event concerns
        // game content; non-game items fall through with no effect at all.
        CatalogItem item = (CatalogItem) downloadTask.request.extras.get("base");
        if(item.getType() == ContentType.GAME) {
            ActionBarActivity current = (ActionBarActivity) this.activityRef.get();
            if(current != null && !current.isFinishing()) {
                // Stays null for states that need no error dialog; any case that sets it leads to
                // the error dialog and the dismissal below.
                String message = null;
                switch(downloadTask.status) {
                    // Pause and cancel leave the progress dialog as it is.
                    case PAUSED:
                    case CANCELED:
                        break;
                    // Before bytes arrive the size is not shown, so the bar spins and the
                    // percentage text is hidden.
                    case CONNECTING:
                        this.statusLeft.setText(BrandSpecs.getInstance().getDownloadingText(this.activity));
                        this.progressBar.setIndeterminate(true);
                        this.statusRight.setVisibility(View.INVISIBLE);
                        break;
                    case DOWNLOADING:
                        if(DownloadTask.isSizeKnown(downloadTask)) {
                            // Example: 3,500,000 of 7,000,000 bytes gives 0.5 * 100 = 50; the int
                            // cast truncates, so 99.9 shows as 99.
                            int percent = (int) ((double) downloadTask.downloadedBytes / downloadTask.request.size * 100.0D);
                            TextView left = this.statusLeft;
                            ActionBarActivity host = this.activity;
                            String downloaded = SizeFormatter.format(downloadTask.downloadedBytes);
                            String total = SizeFormatter.format(downloadTask.request.size);

                            left.setText(host.getString(R.string.download_size_of, downloaded, total));
                            this.statusRight.setText(percent + "%");
                            this.statusRight.setVisibility(View.VISIBLE);
                            this.progressBar.setIndeterminate(false);
                            this.progressBar.setProgress(percent);
                        } else {
                            // Without a known size the display falls back to the same
                            // indeterminate look as CONNECTING.
                            this.statusLeft.setText(BrandSpecs.getInstance().getDownloadingText(this.activity));
                            this.progressBar.setIndeterminate(true);
                            this.statusRight.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case FILE_ERROR:
                        message = this.activity.getString(R.string.cant_download_base_fs_error);
                        break;
                    case HTTP_CANNOT_RESUME:
                    case HTTP_CODE_500_INTERNAL_ERROR:
                    case HTTP_CODE_503_UNAVAILABLE:
                    case HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT:
                    case HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER:
                    case HTTP_CODE_all_UNHANDLED_OTHER:
                    case TOO_MANY_REDIRECTS:
                        // the base may already be on the device even though the request failed
                        if(DictionaryDownloadManager.getInstance().getBaseState(this.manager, this.base) == AvailabilityStatus.DOWNLOADED) {
                            // Same completion path as SUCCESSFULL below, so the game can start
                            // from the base already on the device.
                            LaunchApplication.getInstance().getOrCreateSession().loadSounds();
                            // The cast assumes the host is a SpellingGameStartActivity; any other
                            // host throws ClassCastException here.
                            SpellingGameStartActivity gameActivity = (SpellingGameStartActivity) current;

                            // A Chinese target base leaves the game's current language code
                            // unchanged.
                            if(!DeviceInfo.byId(this.base.getTargetLanguage()).languageCode.equals(DeviceInfo.Chinese.languageCode)) {
                                SpellingGameStartActivity.setLanguageCode(DeviceInfo.byId(this.base.getTargetLanguage()).languageCode);
                            }

                            gameActivity.onBaseDownloaded();
                            // Removing the listener after completion keeps later events for this
                            // task from reaching it.
                            DictionaryDownloadManager.getInstance().removeTaskListener(this);
                            this.progressDialog.dismiss();
                        } else {
                            // The base is not on the device, so the user is told to try later.
                            message = this.activity.getString(R.string.cant_download_base_try_later);
                        }
                        break;
                    case HTTP_DATA_ERROR:
                    case NETWORK_UNAVAILABLE:
                        message = this.activity.getString(R.string.cant_download_base_check_network);
                        break;
                    case STORAGE_INSUFFICIENT_SPACE:
                        message = this.activity.getString(R.string.cant_download_base_ext_storage_insufficient_space);
                        break;
                    case SUCCESSFULL:
                        LaunchApplication.getInstance().getOrCreateSession().loadSounds();
                        SpellingGameStartActivity startActivity = (SpellingGameStartActivity) current;

                        if(!DeviceInfo.byId(this.base.getTargetLanguage()).languageCode.equals(DeviceInfo.Chinese.languageCode)) {
                            SpellingGameStartActivity.setLanguageCode(DeviceInfo.byId(this.base.getTargetLanguage()).languageCode);
                        }

                        startActivity.onBaseDownloaded();
                        DictionaryDownloadManager.getInstance().removeTaskListener(this);
                        this.progressDialog.dismiss();
                        break;
                    case UNKNOWN_ERROR:
                        message = this.activity.getString(R.string.cant_download_base);
                        break;
                    default:
                        // Any status not listed above throws, so adding a status value requires a
                        // case here.
                        throw new IllegalArgumentException();
                }

                if(message != null) {
                    // The static flag, cleared each time a MissingSoundDialog is built, keeps
                    // repeated failure events from stacking several error dialogs.
                    if(!SpellingGameStartActivity.errorDialogShown) {
                        // Try again runs RetryDownloadRunnable, which builds a new progress dialog
                        // and listener from this one's fields.
                        DialogUtils.showNeutralDialog(this.activity, this.activity.getString(R.string.shdd_error), message, this.activity.getString(R.string.try_again), new RetryDownloadRunnable(this));
                        SpellingGameStartActivity.errorDialogShown = true;
                    }

                    // The progress dialog closes on every error, whether or not the error dialog
                    // was shown this time.
                    this.progressDialog.dismiss();
                }
            } else {
                // The host is gone or finishing, so the listener unregisters rather than update
                // views of a dead activity.
                DictionaryDownloadManager.getInstance().removeTaskListener(this);
            }
        }
    }
}
