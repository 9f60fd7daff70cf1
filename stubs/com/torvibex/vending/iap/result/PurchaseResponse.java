// Stand-in for the Samsung in-app purchase SDK: no item is on sale and nothing is owned; a payment always fails.
package com.torvibex.vending.iap.result;

import com.torvibex.vending.iap.errors.IapError;
import com.torvibex.vending.iap.products.PurchaseInfo;

public class PurchaseResponse extends BaseResponse {
    public final PurchaseInfo purchase;
    public final PurchaseInfo verification;

    public PurchaseResponse(IapError errorCode, PurchaseInfo purchase, PurchaseInfo verification) {
        super(errorCode);
        this.purchase = purchase;
        this.verification = verification;
    }
}
