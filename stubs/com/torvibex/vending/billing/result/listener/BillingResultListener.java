// Stand-in for the Samsung in-app purchase SDK: no item is on sale and nothing is owned; a payment always fails.
package com.torvibex.vending.billing.result.listener;

import com.torvibex.vending.billing.result.BillingResult;

public interface BillingResultListener {
    void onResult(BillingResult result);
}
