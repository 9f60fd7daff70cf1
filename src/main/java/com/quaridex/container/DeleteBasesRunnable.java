/*
 * Deletes either every download or the fragment's selected bases, then ends the selection action
 * mode and reports the outcome in a toast. The navigation drawer is refreshed only after a
 * successful delete.
 */
package com.quaridex.container;

import android.widget.Toast;

import java.util.LinkedList;

final class DeleteBasesRunnable implements Runnable {
    final CatalogoFragment fragment;
    final int action;

    DeleteBasesRunnable(CatalogoFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void run() {
        boolean finished;
        // The delete_all menu id clears all downloads. Any other id deletes only the selected
        // items, which are passed as a LinkedList copy of the selection taken before the action
        // mode is finished.
        if (this.action == R.id.delete_all) {
            finished = DictionaryDownloadManager.getInstance().clearAllDownloads();
        } else {
            finished = DictionaryDownloadManager.getInstance().deleteBases(new LinkedList(this.fragment.selectedItems));
        }
        if (this.fragment.actionMode != null) {
            this.fragment.actionMode.finish();
        }
        Toast toast = Toast.makeText(this.fragment.hostActivity, finished ? R.string.delete_bases_success : R.string.delete_bases_failure, Toast.LENGTH_SHORT);
        toast.show();
        // A failed delete shows the failure toast and leaves the drawer as it was.
        if (finished) {
            this.fragment.hostActivity.getDrawerController().updateDrawer();
        }
    }
}
