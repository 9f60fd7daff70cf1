/*
 * Shows the progress of a download run by BaseLoaderService and lets the user stop or resume it.
 * An incoming intent either starts the download for the listed ids, resolving them to LoadItem
 * objects and summing their sizes into stats, or, when it carries "update", merges fresh progress
 * figures into stats. updateProgress then renders stats into the texts and the progress bar.
 * handleDownloadBroadcast reacts to completion, error and pause actions by leaving for the home
 * screen or switching into the stopped state. The resumed flag, set in onResume and cleared in
 * onPause, decides whether a completion is acted on at once or deferred through extras put on the
 * activity's own intent.
 */
package com.torvibex.dictionary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaridex.container.R;
import com.evrivo.core.loadbase.BaseLoaderService;
import com.evrivo.core.loadbase.LoadBaseUtils;
import com.evrivo.core.loadbase.LoadItem;
import com.evrivo.core.loadbase.LoadItemResolver;

import java.util.ArrayList;
import java.util.List;

public class DownloadProgressActivity extends ThemeActivity {
    private BroadcastReceiver receiver;
    /**
     * LoadItem objects resolved from downloadIds when handleIntent starts a download.
     */
    List items;
    /**
     * Holds total, current, speed and timeLeft for updateProgress; total and current are seeded
     * from the resolved items, and readProgress only fills total when it is zero and only raises
     * current.
     */
    DownloadStats stats = new DownloadStats(this, (byte) 0);
    Dialog interruptDialog;
    Dialog errorDialog;
    /**
     * Starts true and stays true until the first onPause, so broadcasts handled before that are
     * treated as visible.
     */
    boolean resumed = true;
    /**
     * True while the button offers to proceed; only updateButton sets it, apart from the reset in
     * onCreate.
     */
    boolean stopped;
    private ProgressBar progressBar;
    private TextView topText;
    private TextView statusText;
    private Button cancelButton;
    /**
     * Static, so ids from an earlier intent are kept and reused when a later intent carries none.
     */
    private static ArrayList downloadIds;

    final void cancelDownload() {
        Intent intent = new Intent(this, BaseLoaderService.class);
        // The service gets only the cancel flag here and no item data.
        intent.putExtra("cancel", true);
        startService(intent);
    }

    private void updateButton(int resId) {
        cancelButton.setText(resId);
        // The proceed label means the download is stopped; any other label, such as the stop
        // label, means it is running.
        stopped = resId == R.string.download_base_proceed;
        if (stopped) {
            statusText.setText(R.string.download_base_stopped);
        } else {
            statusText.setText(R.string.download_base_run);
        }
    }

    private static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void handleIntent(Intent intent) {
        // A "proceed" extra forces a new start and skips every check below.
        boolean download = intent.hasExtra("proceed");
        if (!download) {

            // Ids in this intent replace the stored list; otherwise the previous list is kept.
            downloadIds = intent.hasExtra("ids") ? intent.getStringArrayListExtra("ids") : downloadIds;

            // A plain "download" request starts only when the user has not stopped, no load is
            // already running and ids are known, so a repeated intent during a load does not start
            // it again.
            download = intent.getBooleanExtra("download", false)
                    && !stopped && !LoadBaseUtils.isLoadRunning() && null != downloadIds;

        }

        if (download) {
            items = new LoadItemResolver(this).resolve(downloadIds);

            startDownload(items);

            // Example: items sized 100 and 50 with 20 and 0 already downloaded give total 150 and
            // current 20.
            long availableSize = 0, downloadedSize = 0;

            for (Object item : items) {

                availableSize += ((LoadItem) item).size;
                downloadedSize += ((LoadItem) item).downloaded;
            }

            stats.total = availableSize;
            stats.current = downloadedSize;

            updateProgress();

        } else if (intent.getBooleanExtra("update", false)) {
            readProgress(intent);
            updateProgress();
        }
    }

    static void handleDownloadBroadcast(DownloadProgressActivity activity, Intent intent, String action) {
        // Falls back to -1 when the broadcast has no id.
        long id = intent.getLongExtra("id", -1L);
        // While paused, only a completion defers the notification cancel to onResume; error and
        // pause notifications stay.
        if (activity.resumed) {
            LoadBaseUtils.cancelNotification(activity, id);
        }
        if (action.equals("com.quaridex.container.ACTION_DOWNLOAD_COMPLETE")) {
            if (activity.resumed) {
                activity.finishToMain();
            } else {
                // handled in onResume once the activity is visible again
                activity.getIntent().putExtra("run_home_page_on_resume", true)
                        .putExtra("remove_notification_on_resume", id);
            }
        } else if (action.equals("com.quaridex.container.ACTION_DOWNLOAD_ERROR")) {
            // Both dialogs are closed first so the interrupt dialog does not stay above the new
            // error dialog.
            dismissDialog(activity.interruptDialog);
            dismissDialog(activity.errorDialog);
            activity.errorDialog = LoadBaseUtils.showErrorDialog(activity, intent.getStringExtra("errorMessage"));
            ((TextView) activity.findViewById(R.id.load_base_progress_text_bottom))
                    .setText(R.string.shdd_not_base_text_progress_bottom_resume);
            // Error and pause both leave the screen stopped, with the button offering to proceed.
            activity.updateButton(R.string.download_base_proceed);
            activity.updateProgress();
        } else if (action.equals("com.quaridex.container.ACTION_DOWNLOAD_PAUSED")) {
            activity.updateButton(R.string.download_base_proceed);
            activity.updateProgress();
        }
    }

    static void requestDownload(DownloadProgressActivity activity, List items) {
        activity.startDownload(items);
    }

    /**
     * The items are copied into an ArrayList because putParcelableArrayListExtra takes one; every
     * element must be Parcelable.
     */
    private void startDownload(List items) {
        Intent intent = new Intent(this, BaseLoaderService.class);
        ArrayList itemList = new ArrayList(3);
        itemList.addAll(items);
        intent.putParcelableArrayListExtra("data", itemList);
        startService(intent);

    }

    /**
     * Returns false while any load runs; otherwise true when summed downloaded bytes equal summed
     * sizes, which also holds for an empty id list (0 equals 0).
     */
    private boolean isAllDownloaded(ArrayList downloadIds) {
        if (LoadBaseUtils.isLoadRunning())
            return false;

        long availableSize = 0, downloadedSize = 0;

        for (Object item : new LoadItemResolver(this).resolve(downloadIds)) {

            availableSize += ((LoadItem) item).size;
            downloadedSize += ((LoadItem) item).downloaded;

        }

        return availableSize == downloadedSize;
    }

    final void updateProgress() {


        // The top line reads: first label, total size, second label, current size.
        StringBuilder top = new StringBuilder(getString(R.string.shdd_not_base_text_progress_top1)).append(" ");
        top.append(LoadBaseUtils.formatSize(stats.total)).append(" ");
        top.append(getString(R.string.shdd_not_base_text_progress_top2)).append(" ");
        top.append(LoadBaseUtils.formatSize(stats.current));

        // When stopped, the status keeps the stopped text that updateButton set.
        if (!stopped) {
            StringBuilder bottom = new StringBuilder(getString(R.string.download_base_run));
            if (stats.speed > 0) {
                bottom.append(" (").append(LoadBaseUtils.formatSize(stats.speed)).append("/s)");
            }
            if (stats.timeLeft > 0) {
                bottom.append("\n");
                bottom.append(getString(R.string.download_base_time_left, LoadBaseUtils.formatTime(stats.timeLeft)));
            }
            statusText.setText(bottom.toString());
        }

        topText.setText(top.toString());

        // Example: current 20 and total 150 give 0.133, so secondary progress 13; with total and
        // current both 0 the quotient is NaN and the int cast yields 0.
        float progress = (float) stats.current / stats.total;

        progressBar.setSecondaryProgress((int) (progress * 100));

    }

    final void readProgress(Intent intent) {

        // Missing extras fall back to 0, which leaves stats untouched because of the checks below.
        long total = intent.getLongExtra("total", 0);
        long current = intent.getLongExtra("current", 0);

        stats.speed = intent.getDoubleExtra("speed", 0);
        // The -1 default hides the time line, since updateProgress shows it only when it is above
        // zero.
        stats.timeLeft = intent.getLongExtra("timeLeft", -1);

        if (stats.total == 0)
            stats.total = total;

        // Current only moves forward: with stats.current at 500, an update reporting 300 leaves it
        // at 500.
        if (stats.current < current)
            stats.current = current;
    }

    static void refreshProgress(DownloadProgressActivity activity) {
        // Skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.updateProgress();
        }
    }

    static void processIntent(DownloadProgressActivity activity, Intent intent) {
        activity.handleIntent(intent);
    }

    final void finishToMain() {
        startActivity(LoadBaseUtils.createHomeIntent(this));

        finish();
    }

    static void toggleDownload(DownloadProgressActivity activity) {
        // When stopped, the user confirms before resuming with the known totals; when running,
        // only the hint text changes and the cancel is sent, while the stopped state follows later
        // from a pause or error action.
        if (activity.stopped) {
            LoadBaseUtils.confirmDownload(activity, new ResumeDownloadCallback(activity),
                    activity.stats.total, activity.stats.current);
        } else {
            ((TextView) activity.findViewById(R.id.load_base_progress_text_bottom))
                    .setText(R.string.shdd_not_base_text_progress_bottom_resume);
            activity.cancelDownload();
        }
    }

    static void markRunning(DownloadProgressActivity activity) {
        activity.updateButton(R.string.shdd_not_base_stop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_progress_activity);
        setTitle(Html.fromHtml(getString(R.string.app_name)));
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        topText = (TextView) findViewById(R.id.load_base_progress_text_top);
        statusText = (TextView) findViewById(R.id.status);
        cancelButton = (Button) findViewById(R.id.btn_cancel_downloading);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        // Must be false before handleIntent, which refuses a plain download request while stopped.
        stopped = false;

        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister broadcast listeners
        if (null != receiver) {
            // The receiver is registered once in onResume and removed only here, so it keeps
            // receiving while paused.
            unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during a running download asks for confirmation instead of leaving, and is consumed
        // while that dialog is open; once stopped, Back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && !stopped
                && (interruptDialog == null || !interruptDialog.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.shdd_not_base_dialog_title);
            builder.setMessage(R.string.download_base_interrupt_text);
            builder.setPositiveButton(R.string.ok, new ConfirmStopListener(this));
            builder.setNegativeButton(R.string.cancel, new ContinueListener(this));
            interruptDialog = builder.create();
            interruptDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Register broadcast listeners
        if (receiver == null) {
            receiver = new DownloadReceiver(this, (byte) 0);
            IntentFilter filter = new IntentFilter("com.quaridex.container.ACTION_DOWNLOAD_UPDATE");
            filter.addAction("com.quaridex.container.ACTION_DOWNLOAD_COMPLETE");
            filter.addAction("com.quaridex.container.ACTION_DOWNLOAD_ERROR");
            filter.addAction("com.quaridex.container.ACTION_DOWNLOAD_PAUSED");
            registerReceiver(receiver, filter);
        }
        // Leaves for home if a completion was deferred while paused, or if every id in the intent
        // is fully downloaded and no load runs.
        if (getIntent().hasExtra("run_home_page_on_resume")
                || (getIntent().hasExtra("ids") && isAllDownloaded(getIntent().getStringArrayListExtra("ids")))) {
            finishToMain();
        }
        // Still runs after finishToMain, because finish() does not end this method.
        if (getIntent().hasExtra("remove_notification_on_resume")) {
            LoadBaseUtils.cancelNotification(this, getIntent().getLongExtra("remove_notification_on_resume", -1));
        }
    }
}
