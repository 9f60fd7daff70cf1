// Stand-in for the Samsung in-app purchase SDK: no item is on sale and nothing is owned; a payment always fails.
package com.torvibex.vending.billing.result;

import com.torvibex.vending.iap.errors.IapError;
import com.torvibex.vending.iap.products.PurchaseInfo;

import java.util.List;

public class BillingResult {
    public final IapError error;
    public final List<PurchaseInfo> items;

    public BillingResult(IapError error, List<PurchaseInfo> items) {
        this.error = error;
        this.items = items;
    }
}
