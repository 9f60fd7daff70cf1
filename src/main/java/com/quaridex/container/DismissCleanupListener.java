/*
 * Dialog dismiss listener that passes the removed-products list to
 * IvsManager.notifyProductsRemoved when the dialog closes. This happens only if the listener was
 * built with the flag set.
 */
package com.quaridex.container;

import android.content.DialogInterface;

import com.quaridex.container.ivs.IvsManager;

import java.util.LinkedList;

final class DismissCleanupListener implements DialogInterface.OnDismissListener {

    final RestoreFlow owner;
    /**
     * Fixed at construction; when false, dismissal has no effect.
     */
    final boolean clearOnDismiss;
    final LinkedList pendingList;
    final LinkedList removedList;

    DismissCleanupListener(RestoreFlow owner1, boolean boolean1, LinkedList linkedlist, LinkedList linkedlist1) {
        owner = owner1;
        clearOnDismiss = boolean1;
        pendingList = linkedlist;
        removedList = linkedlist1;
    }

    private void handleDismiss(DialogInterface dialogInterface) {
        if (clearOnDismiss) {
            LinkedList pending = pendingList;
            IvsManager.notifyProductsRemoved(removedList);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        handleDismiss(dialogInterface);
    }
}
