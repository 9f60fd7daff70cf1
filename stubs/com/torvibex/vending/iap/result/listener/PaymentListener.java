// Stand-in for the Samsung in-app purchase SDK: no item is on sale and nothing is owned; a payment always fails.
package com.torvibex.vending.iap.result.listener;

import com.torvibex.vending.iap.result.PurchaseResponse;

public interface PaymentListener {
    void onPaymentFinished(PurchaseResponse result);
}
