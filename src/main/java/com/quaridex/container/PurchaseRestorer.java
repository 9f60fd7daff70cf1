/*
 * Single entry point for restoring purchases: each restore request cancels any running flow,
 * builds a market-specific RestoreFlow and keeps it in restorer until the flow reports its result
 * or is cancelled. Listeners live in a set that RestoreFlow iterates when a restore finishes.
 * While that happens busy is true, so add and remove requests are queued as tasks and replayed
 * afterwards, and the set is never changed mid-iteration. Activity results are forwarded to the
 * current flow.
 */
package com.quaridex.container;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.MarketType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PurchaseRestorer {

    private static PurchaseRestorer instance;

    /**
     * Iterated by RestoreFlow.onRestoreResult; change it only through addListener and
     * removeListener, so that changes made during notification are deferred.
     */
    HashSet<RestoreCompletionListener> listeners;

    /**
     * The current flow, or null; RestoreFlow clears it only while it still points at itself, so a
     * newer flow is not lost.
     */
    RestoreFlow restorer;

    boolean busy;

    private ConcurrentLinkedQueue<Runnable> pendingActions;

    private PurchaseRestorer() {
        this.busy = false;
        this.listeners = new HashSet(2);
        this.pendingActions = new ConcurrentLinkedQueue();
    }

    /**
     * Created lazily on the first call and never replaced afterwards.
     */
    public static PurchaseRestorer getInstance() {
        if (instance == null) {
            PurchaseRestorer purchaser = new PurchaseRestorer();
            instance = purchaser;
        }
        return instance;
    }

    /**
     * GOOGLE builds a RestorePurchasesTask; SAMSUNG falls through to a BillingRestoreTask, which
     * needs the context to be an Activity; any other market type throws.
     */
    private static RestoreFlow createRestorer(final ContextWrapper paramContext, final boolean paramBoolean, final Account[] paramArrayOfAccount) {
        switch (MarketType.current) {
            default:
                throw new IllegalArgumentException();
            case GOOGLE:
                return new RestorePurchasesTask(paramContext, paramBoolean, paramArrayOfAccount, (byte) 0);
            case SAMSUNG:
        }
        return new BillingRestoreTask((Activity) paramContext, paramBoolean, paramArrayOfAccount, (byte) 0);
    }

    /**
     * paramBoolean1 becomes the flow's showUi value and paramBoolean2 its silent value; the usage
     * event is sent only for the activity overloads, which pass false.
     */
    private void startRestore(final ContextWrapper paramContext, final boolean paramBoolean1, final Account[] paramArrayOfAccount, final boolean paramBoolean2, final RestoreCallback paramRestoreCallback) {
        cancelRestore();
        RestoreFlow restorer = createRestorer(paramContext, paramBoolean1, paramArrayOfAccount);
        restorer.setSilent(paramBoolean2);
        restorer.setCallback(paramRestoreCallback);
        this.restorer = restorer;
        this.restorer.start();
        if (!paramBoolean1)
            LaunchApplication.getInstance().getEvrivoService().sendEvent("RESTORE_PURCHASES_USER_ACTION", null);
    }

    final void runPendingActions() {
        while (!this.pendingActions.isEmpty()) {
            ((Runnable) this.pendingActions.poll()).run();
        }
    }

    /**
     * Unlike startRestore, this never calls start, setSilent or setCallback, so the flow keeps
     * silent false and no callback.
     */
    public final void restoreProducts(final ContextWrapper paramContext, final ArrayList<String> paramArrayList) {
        cancelRestore();
        this.restorer = createRestorer(paramContext, true, null);
        this.restorer.restoreProducts(paramArrayList);
    }

    public final void restorePurchases(final ContextWrapper paramContext, final Account[] paramArrayOfAccount) {
        startRestore(paramContext, true, paramArrayOfAccount, false, null);
    }

    public final void restorePurchases(final ContextWrapper paramContext, final Account[] paramArrayOfAccount, final RestoreCallback paramRestoreCallback) {
        startRestore(paramContext, true, paramArrayOfAccount, false, paramRestoreCallback);
    }

    /**
     * While not busy, queued changes are replayed first, so they apply in their original order
     * before this one.
     */
    public final void addListener(final RestoreCompletionListener paramRestoreCompletionListener) {
        if (this.busy)
            this.pendingActions.add(new AddListenerTask(this, paramRestoreCompletionListener));
        else {
            runPendingActions();
            this.listeners.add(paramRestoreCompletionListener);
        }
    }

    public final void restorePurchases(final ActionBarActivity paramBaseActivity, final Account[] paramArrayOfAccount) {
        startRestore(paramBaseActivity, false, paramArrayOfAccount, false, null);
    }

    public final void restorePurchases(final ActionBarActivity paramBaseActivity, final Account[] paramArrayOfAccount, final boolean paramBoolean, final RestoreCallback paramRestoreCallback) {
        startRestore(paramBaseActivity, false, paramArrayOfAccount, paramBoolean, paramRestoreCallback);
    }

    /**
     * Returns false when no flow is running or it was cancelled, so the caller can handle the
     * result itself.
     */
    public final boolean onActivityResult(final int paramInt1, final int paramInt2, final Intent paramIntent) {
        if ((this.restorer != null) && (!this.restorer.cancelled))
            return this.restorer.onActivityResult(paramInt1, paramInt2, paramIntent);
        return false;
    }

    public final void cancelRestore() {
        if (this.restorer != null) {
            // Marked cancelled before cancel, so any result the flow still delivers is ignored by
            // onRestoreResult.
            this.restorer.cancelled = true;
            this.restorer.cancel();
            this.restorer = null;
        }
    }

    public final void removeListener(final RestoreCompletionListener paramRestoreCompletionListener) {
        if (this.busy)
            this.pendingActions.add(new RemoveListenerTask(this, paramRestoreCompletionListener));
        else {
            runPendingActions();
            this.listeners.remove(paramRestoreCompletionListener);
        }
    }

    /** Test mode: gives up the purchases of the given products, so that they can be bought again. */
    public final void consume(final ActionBarActivity activity, final ArrayList<String> codes) {
        // Codes with no catalog product are skipped.
        for (String code : codes) {
            DictionaryInfo product = Catalog.getInstance().findProductByCode(code);
            if (product != null) {
                Discounts.removePurchase(product);
            }
        }
    }

    public final boolean isRestoring() {
        return this.restorer != null;
    }
}
