/*
 * Queries Samsung in-app items for the catalog's in-app group through IapHelper; both stop and the
 * incoming result call release, which stops and disposes the helper.
 */
package com.quaridex.container;

import android.app.Activity;

import com.quaridex.container.catalog.Catalog;
import com.torvibex.vending.iap.helper.IapHelper;
import com.evrivo.core.BuildType;

final class SamsungBackend extends BillingBackend {

    private IapHelper vendorClient;

    SamsungBackend(Activity context) {
        super(context);
        // The helper's mode flag is 1 for every build type except RELEASE.
        vendorClient = new IapHelper(context, BuildType.current != BuildType.RELEASE ? 1 : 0);
    }

    @Override
    public final void startBilling() {
        vendorClient.getItemList(Catalog.getInstance().getInAppGroupId(), new SamsungPurchaseListener(this));
    }

    @Override
    protected final void stopBilling() {
        release();
    }

    final void release() {
        vendorClient.stop();
        vendorClient.dispose();
    }

}
