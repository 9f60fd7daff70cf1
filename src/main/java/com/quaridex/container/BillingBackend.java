package com.quaridex.container;

import android.content.ContextWrapper;

import com.torvibex.vending.QueryResult;

abstract class BillingBackend {

    protected abstract void startBilling();

    protected abstract void stopBilling();


    final ContextWrapper context;

    boolean cancelled = false;

    BillingBackend(ContextWrapper context) {
        this.context = context;
    }

    /**
     * The manager slot is cleared only if this backend still owns it. Listeners hear of the result
     * only for an uncancelled, error-free, non-empty product list.
     */
    protected final void onResult(QueryResult productsResponse) {
        if (BillingManager.getInstance().currentBackend == this) {
            BillingManager.getInstance().currentBackend = null;
        }

        if (!cancelled && productsResponse.error == null && !productsResponse.products.isEmpty()) {
            PurchaseSource.updateProducts(productsResponse.products);

            for (BillingListener listener : BillingManager.getInstance().listeners) {
                listener.onBillingFinished();
            }
        }
    }

}
