/*
 * Tracks at most one purchase flow in progress and a set of listeners for purchase results.
 * startPurchase cancels any earlier flow, picks a flow type from MarketType.current and starts it.
 * onActivityResult then forwards activity results to that flow until the flow is marked finished.
 * When a purchase completes, onPurchaseDone updates discounts and news targeting, then either
 * shows a dialog or navigates to the dictionary manager. It notifies every listener and, when
 * billing data is present, reports the result for tracking and registration.
 */
package com.quaridex.container;

import com.torvibex.vending.BillingHelper;
import android.content.Intent;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.ivs.IvsManager;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.analytics.AnalyticsTracker;
import com.evrivo.core.MarketType;

import java.util.HashSet;

/**
 * Manages in app purchases, forwards purchase results.
 */
public final class PurchaseManager {
    /**
     * As a HashSet, adding the same callback twice keeps a single entry, and the order of
     * notification is unspecified.
     */
    private HashSet<PurchaseResultCallback> listeners = new HashSet<PurchaseResultCallback>(2);

    /**
     * The one flow that receives activity results; null when no purchase is running.
     */
    PurchaseFlow pendingPurchase;

    private PurchaseManager() {
    }

    private static PurchaseManager instance;

    public static PurchaseManager getInstance() {
        // The instance is created on the first call and reused for every later call.
        return instance == null ? (instance = new PurchaseManager()) : instance;
    }

    /**
     * The field is cleared only while the given flow is still the pending one, so an older flow
     * cannot drop a newer purchase.
     */
    static void clearPendingPurchase(PurchaseManager manager, PurchaseFlow flow) {
        if (manager.pendingPurchase == flow) {
            manager.pendingPurchase = null;
        }
    }

    static void onPurchaseSuccess(ActionBarActivity from, DictionaryInfo d) {
        onPurchaseDone(from, d, from.getString(R.string.in_app_buy_successfull), null);
    }

    /**
     * With a user message the purchased-products dialog is shown. Without one, the drawer opens
     * dictionary management, passing the product unless it is a collection. Tracking and IVS
     * registration run only when billingResult is non-null.
     */
    static void onPurchaseDone(ActionBarActivity from, DictionaryInfo d, String userMessage, BillingHelper.PurchaseInfo billingResult) {
        Discounts.onPurchased(from, d);
        NewsTargeting.forceReRegister2();
        if (userMessage != null) {
            DialogUtils.showPurchasedProductsDialog(from, userMessage, null, d);
        } else {
            DrawerLauncher.navigateOrDefer(null, from, DrawerType.MY_DICTIONARIES_MANAGE, d.isCollection() ? null : d);
        }
        for (PurchaseResultCallback cb : getInstance().listeners) {
            cb.onProductChanged(d);
        }
        if (billingResult != null) {
            LaunchApplication.getInstance().getEvrivoService()
                    .trackPurchaseResult(d, billingResult, AnalyticsTracker.getUserType(Catalog.hasSerialProduct(), Catalog.hasIvsSerialProduct()));
            IvsManager.registerPurchase(LaunchApplication.getInstance(), d, billingResult);
        }
    }

    public final void addListener(PurchaseResultCallback purchaseResultCallback) {
        listeners.add(purchaseResultCallback);
    }

    /**
     * Only the GOOGLE and SAMSUNG markets are handled. Any other market throws
     * IllegalArgumentException, and it does so after the previous flow has already been cancelled.
     */
    public final void startPurchase(ActionBarActivity context, DictionaryInfo product) {
        cancelPurchase();
        PurchaseFlow purchaseFlow;
        switch (MarketType.current) {
            case GOOGLE:
                purchaseFlow = new PurchaseActivityFlow(product, (byte) 0);
                break;
            case SAMSUNG:
                purchaseFlow = new InAppBillingFlow(context, product, (byte) 0);
                break;
            default:
                throw new IllegalArgumentException();
        }
        pendingPurchase = purchaseFlow;
        pendingPurchase.start(context);
    }

    /**
     * Returns false when no flow is pending or the pending flow is finished, leaving the result to
     * the caller.
     */
    public final boolean onActivityResult(ActionBarActivity context, int requestCode, int resultCode, Intent data) {
        if (pendingPurchase != null && !pendingPurchase.finished) {
            return pendingPurchase.onActivityResult(context, requestCode, resultCode, data);
        } else {
            return false;
        }
    }

    public final void cancelPurchase() {
        if (pendingPurchase != null) {
            // The flow is marked finished before cleanUp and then dropped, so onActivityResult
            // ignores it from then on.
            pendingPurchase.finished = true;
            pendingPurchase.cleanUp();
            pendingPurchase = null;
        }
    }

    public final void removeListener(PurchaseResultCallback purchaseResultCallback) {
        listeners.remove(purchaseResultCallback);
    }
}
