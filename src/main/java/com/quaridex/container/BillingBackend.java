/*
 * Base for one store product query: a subclass starts and stops the request, and its result goes
 * through onResult, the only place that updates Discounts and tells listeners.
 */
package com.quaridex.container;

import android.content.ContextWrapper;

import com.torvibex.vending.BillingHelper;

abstract class BillingBackend {

    protected abstract void startBilling();

    protected abstract void stopBilling();


    final ContextWrapper context;

    /**
     * Set by BillingManager.stop before stopBilling, so a result that arrives late is ignored.
     */
    boolean cancelled = false;

    BillingBackend(ContextWrapper context) {
        this.context = context;
    }

    protected final void onResult(BillingHelper.ProductsResult productsResponse) {
        // Cleared only if still current, so a replaced backend cannot unset its successor.
        if (BillingManager.getInstance().currentBackend == this) {
            BillingManager.getInstance().currentBackend = null;
        }

        if (!cancelled && productsResponse.error == null && !productsResponse.result.isEmpty()) {
            Discounts.updateProducts(productsResponse.result);

            for (BillingListener listener : BillingManager.getInstance().listeners) {
                listener.onBillingFinished();
            }
        }
    }

}
