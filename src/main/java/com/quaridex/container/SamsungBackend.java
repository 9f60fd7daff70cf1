package com.quaridex.container;

import android.app.Activity;

import com.quaridex.container.model.Catalog;
import com.torvibex.vending.samsung.client.SamsungIapClient;
import com.evrivo.core.BuildType;

/**
 * Debug and other non-release builds pass 1 to the client, and release builds pass 0.
 */
final class SamsungBackend extends BillingBackend {

    private SamsungIapClient vendorClient;

    SamsungBackend(Activity context) {
        super(context);
        vendorClient = new SamsungIapClient(context, BuildType.current != BuildType.RELEASE ? 1 : 0);
    }

    @Override
    public final void startBilling() {
        vendorClient.requestItems(Catalog.getInstance().getInAppGroupId(), new SamsungPurchaseListener(this));
    }

    @Override
    protected final void stopBilling() {
        release();
    }

    /**
     * Unbinds and disposes the client. This runs after every response and on stop.
     */
    final void release() {
        vendorClient.unbind();
        vendorClient.dispose();
    }

}
