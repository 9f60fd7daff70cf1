/*
 * Base of a market-specific restore run: subclasses do the store work and report through
 * onRestoreResult, which applies the restored purchases locally, notifies PurchaseRestorer's
 * listeners and decides which dialog, if any, to show. The result is dropped once the flow is
 * cancelled, and PurchaseRestorer's restorer is cleared only if it still refers to this flow. UI
 * decisions go through shouldShowUi, which combines the context type with the showUi and silent
 * flags; a false result is what lets a dialog appear. showDialog creates the progress dialog,
 * which registers itself in progressDialog while on screen so dismissDialog can close it.
 */
package com.quaridex.container;

import com.torvibex.vending.BillingHelper;
import android.accounts.Account;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.Pair;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.ivs.IvsManager;
import com.quaridex.container.selection.SelectionRule;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.analytics.AnalyticsTracker;
import com.evrivo.settings.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

abstract class RestoreFlow {
    private boolean silent;
    /**
     * Set by RestoreProgressDialog only between its onStart and onStop, so it is null whenever no
     * dialog is visible.
     */
    ProgressDialog progressDialog;
    final ContextWrapper context;
    final Account[] accounts;
    /**
     * True for the ContextWrapper overloads of PurchaseRestorer and false for the activity
     * overloads.
     */
    final boolean showUi;
    /**
     * Once true, onRestoreResult does nothing beyond clearing PurchaseRestorer's reference.
     */
    boolean cancelled;
    private RestoreCallback callback;

    private RestoreFlow(final ContextWrapper paramContext, final boolean paramBoolean, final Account[] paramArrayOfAccount) {
        this.callback = null;
        this.context = paramContext;
        this.showUi = paramBoolean;
        this.accounts = paramArrayOfAccount;
    }

    RestoreFlow(final ContextWrapper paramContext, final boolean paramBoolean, final Account[] paramArrayOfAccount, final byte paramByte) {
        this(paramContext, paramBoolean, paramArrayOfAccount);
    }

    /**
     * Collects the product codes. A visible activity gets the success dialog at once; otherwise
     * the codes are sent to the activity's onActivityResult through a pending result with request
     * code 7777.
     */
    private static void notifyRestored(final HashSet<DictionaryInfo> paramHashSet, final ActionBarActivity paramBaseActivity) {
        final ArrayList localArrayList = new ArrayList();
        Iterator localIterator = paramHashSet.iterator();
        while (localIterator.hasNext())
            localArrayList.add(((DictionaryInfo) localIterator.next()).code);
        if (paramBaseActivity.isActivityVisible()) {
            DialogUtils.showPurchasedInstructionDialog(paramBaseActivity, Catalog.isSingleProduct() ? R.string.restore_purchasing_success_single_product : R.string.restore_purchasing_success, localArrayList);
        } else {
            // hand the restored ids to the activity once it is visible again
            Intent localIntent = new Intent("PENDING_PURCHASES_" + System.currentTimeMillis());
            Bundle localBundle = new Bundle();
            localBundle.putSerializable("listProductIds", localArrayList);
            localIntent.putExtras(localBundle);
            PendingIntent localPendingIntent = paramBaseActivity.createPendingResult(7777, localIntent, 0);
            try {
                // A failed send is ignored, and the codes are then not delivered.
                localPendingIntent.send();
            } catch (Exception localException) {
            }
        }
    }

    /**
     * Returns true for any context that is not an ActionBarActivity. For an ActionBarActivity,
     * shouldShowUi(false) returns showUi and shouldShowUi(true) returns showUi or silent. For
     * example, showUi false with silent true gives false and true, so restored items are announced
     * but the empty-result dialog is suppressed.
     */
    private boolean shouldShowUi(final boolean paramBoolean) {
        if ((this.context instanceof ActionBarActivity)) {
            if (paramBoolean) {
                if (!this.showUi && !this.silent)
                    return false;
                return true;
            }
            return this.showUi;
        }
        return true;
    }

    protected abstract void cancel();

    public final void setCallback(RestoreCallback restoreCallback) {
        this.callback = restoreCallback;
    }

    protected abstract void restoreProducts(ArrayList<String> paramArrayList);

    public final void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Returns false, so PurchaseRestorer reports the result as unhandled unless a subclass
     * overrides this.
     */
    protected boolean onActivityResult(final int paramInt1, final int paramInt2, final Intent paramIntent) {
        return false;
    }

    protected abstract void start();

    final void dismissDialog() {
        if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
            try {
                this.progressDialog.dismiss();
                return;
            } catch (IllegalArgumentException localIllegalArgumentException) {
                Log.w("shdd", "Can't hide progress dialog", localIllegalArgumentException);
                return;
            }
    }

    protected final void onRestoreResult(final Pair<RestoreStatus, Object> pair) {
        PurchaseRestorer locaPurchaserl = PurchaseRestorer.getInstance();
        // Clear the shared reference only when it still points here, so a flow started after this
        // one stays current.
        if (locaPurchaserl.restorer == this)
            locaPurchaserl.restorer = null;
        if (!this.cancelled) {
            boolean migrated = false;
            switch (((RestoreStatus) pair.first)) {
                default:
                    throw new IllegalArgumentException();
                case CANCELED:
                    // A CANCELED status ends the run with no dialog and no listener call.
                    break;
                case ERROR:
                    // The error dialog appears only for a FragmentActivity context when
                    // shouldShowUi(false) is false; pair.second must then be the message string.
                    if ((shouldShowUi(false)) || (!(this.context instanceof FragmentActivity)))
                        break;
                    DialogUtils.showErrorDialog((FragmentActivity) this.context, (String) pair.second);
                    break;
                case SUCCESS:
                    // pair.second maps string keys to parts of the result; in_app must be present,
                    // and the other keys are optional.
                    Map result = (Map) pair.second;
                    BillingHelper.PurchasesResult res = (BillingHelper.PurchasesResult) ((Map) result).get("in_app");
                    Preferences.get().edit().putBoolean("migration_launched_first_time", true).apply();
                    HashSet singleDictionaries = new HashSet();
                    // bool records whether anything changed enough to notify listeners.
                    boolean bool = false;
                    Iterator ivsProducts = res.result.iterator();
                    while (ivsProducts.hasNext()) {
                        BillingHelper.PurchaseInfo purchase = (BillingHelper.PurchaseInfo) ivsProducts.next();
                        // Store purchases whose id has no catalog product are skipped entirely.
                        DictionaryInfo product = Catalog.getInstance().getProductById(String.valueOf(purchase.productId));
                        if (product == null)
                            continue;
                        Discounts.applyPurchase(product, purchase);
                        // Only state "0" counts as restored for the user; a collection contributes
                        // the products of its selection rule, or none if no rule matches. Other
                        // states are applied and tracked but not listed.
                        if ("0".equals(purchase.purchaseState)) {
                            if (product.isCollection()) {
                                SelectionRule rule = Catalog.getInstance().getProductGroups().findRule(product);
                                if (rule != null)
                                    singleDictionaries.addAll(rule.products);
                            } else {
                                singleDictionaries.add(product);
                            }
                        } else {
                            LaunchApplication.getInstance().getEvrivoService().trackPurchaseResult(product, purchase, AnalyticsTracker.getUserType(Catalog.hasSerialProduct(), Catalog.hasIvsSerialProduct()));
                        }
                        IvsManager.registerPurchase(LaunchApplication.getInstance(), product, purchase);
                        // Set for every known purchase, whatever its state.
                        bool = true;
                    }
                    NewsTargeting.forceReRegister2();
                    if (result.containsKey("migration")) {
                        ivsProducts = ((Set) result.get("migration")).iterator();
                        while (ivsProducts.hasNext()) {
                            DictionaryInfo product = (DictionaryInfo) ivsProducts.next();
                            Discounts.markPurchased(product);
                            singleDictionaries.add(product);
                            bool = true;
                        }
                    }
                    if (result.containsKey("standalones")) {
                        // Only entries mapped to true are marked purchased; false entries are
                        // ignored.
                        Iterator migratedProducts = ((Set) ((Map) result.get("standalones")).entrySet()).iterator();
                        while (migratedProducts.hasNext()) {
                            Map.Entry entry = (Map.Entry) migratedProducts.next();
                            DictionaryInfo product2 = (DictionaryInfo) entry.getKey();
                            Boolean owned = (Boolean) entry.getValue();
                            if (!owned)
                                continue;
                            Discounts.markPurchased(product2);
                            singleDictionaries.add(product2);
                            bool = true;
                        }
                    }
                    LinkedList serialPurchases = new LinkedList();
                    LinkedList purchasesRemoved = new LinkedList();
                    if (result.containsKey("ivs-serial")) {
                        // mergePurchases fills serialPurchases and purchasesRemoved;
                        // serialPurchases join the restored set, purchasesRemoved join the refund
                        // list below, and the return value gates notifyProductsRemoved.
                        migrated = IvsManager.mergePurchases((Map) result.get("ivs-serial"), serialPurchases, true, purchasesRemoved);
                        bool |= migrated;
                        singleDictionaries.addAll(serialPurchases);
                    }
                    ArrayList refundedStandalones = (ArrayList) result.get("refund");
                    if (refundedStandalones == null) {
                        refundedStandalones = new ArrayList();
                    }
                    // Appends removed serial products to the refund list, skipping any already
                    // there, so listeners see each product once.
                    Iterator it = purchasesRemoved.iterator();
                    while (it.hasNext()) {
                        DictionaryInfo product = (DictionaryInfo) it.next();
                        if (refundedStandalones.contains(product)) {
                            continue;
                        }
                        refundedStandalones.add(product);
                    }
                    // A refund alone is enough to notify listeners, even when nothing was
                    // restored.
                    if (!refundedStandalones.isEmpty()) {
                        bool = true;
                    }
                    if (bool) {
                        // listener changes made during notification are queued until it ends
                        locaPurchaserl.busy = true;
                        it = locaPurchaserl.listeners.iterator();
                        while (it.hasNext()) {
                            RestoreCompletionListener listener = (RestoreCompletionListener) it.next();
                            listener.onRestoreComplete(singleDictionaries, refundedStandalones);
                        }
                        // Replays the add and remove requests queued during the iteration before
                        // busy is cleared.
                        locaPurchaserl.runPendingActions();
                        locaPurchaserl.busy = false;
                    }
                    if ((shouldShowUi(false)) && (migrated)) {
                        IvsManager.notifyProductsRemoved(purchasesRemoved);
                    }
                    // When nothing was restored, the callback is told through getDialogType. When
                    // shouldShowUi(true) is false, the empty-result dialog offers the FAQ, and its
                    // dismiss listener receives migrated and both serial lists.
                    if (singleDictionaries.isEmpty()) {
                        if (this.callback != null) {
                            this.callback.getDialogType();
                        }
                        if (!shouldShowUi(true)) {
                            // The cast holds because shouldShowUi returns true for any other
                            // context type.
                            ActionBarActivity activity = (ActionBarActivity) this.context;
                            DialogUtils.showNeutralDialog(this.context, null, this.context.getString(R.string.restore_purchasing_empty), this.context.getString(R.string.restore_more_purchases_instruction), new RestoreFaqLauncher(this, activity)).setOnDismissListener(new DismissCleanupListener(this, migrated, serialPurchases, purchasesRemoved));
                        }
                        return;
                    }
                    if (this.callback != null) {
                        this.callback.onRestored(singleDictionaries);
                    }
                    // As above, a false result implies the context is an ActionBarActivity.
                    if (!shouldShowUi(false)) {
                        notifyRestored(singleDictionaries, (ActionBarActivity) this.context);
                    }
                    return;
            }
        }
    }

    /**
     * Back press cancels the dialog but a touch outside does not; cancelling goes through
     * CancelRestoreListener to PurchaseRestorer.cancelRestore.
     */
    final void showDialog() {
        RestoreProgressDialog dialog = new RestoreProgressDialog(this, this.context);
        dialog.setMessage(this.context.getString(Catalog.isSingleProduct() ? R.string.restore_purchasing_progress_text_single_product : R.string.restore_purchasing_progress_text));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new CancelRestoreListener(this));
        dialog.show();
    }
}
