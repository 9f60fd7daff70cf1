/*
 * Finishes an in-app payment started by InAppBillingCallback. It always stops the billing helper
 * and closes the progress dialog before reporting anything.
 */
package com.quaridex.container;

import android.util.Pair;

import com.torvibex.vending.iap.errors.IapError;
import com.torvibex.vending.iap.result.BaseResponse;
import com.torvibex.vending.iap.result.PurchaseResponse;
import com.torvibex.vending.iap.result.listener.PaymentListener;

final class VerificationCallback implements PaymentListener {
    final InAppBillingCallback parentCallback;
    final String productId;

    VerificationCallback(InAppBillingCallback parentCallback, String productId) {
        this.parentCallback = parentCallback;
        this.productId = productId;
    }

    @Override
    public final void onPaymentFinished(PurchaseResponse result) {
        this.parentCallback.billingFlow.shutdown();
        this.parentCallback.billingFlow.progressDialog.dismiss();
        // A response error goes to onError. If the purchase or the verification names an item id
        // other than the requested SKU, it is reported as UNDEFINED. Only when both ids match does
        // the flow receive SUCCESS with the success message and null purchase info.
        if (result.errorCode != null) {
            this.parentCallback.onError(result);
        } else if (!result.purchase.getItemId().equals(this.productId) || !result.verification.getItemId().equals(this.productId)) {
            this.parentCallback.onError(new BaseResponse(IapError.UNDEFINED));
        } else {
            this.parentCallback.billingFlow.handleResult(this.parentCallback.activity, Pair.create(RestoreStatus.SUCCESS, this.parentCallback.activity.getString(R.string.in_app_buy_successfull)), null);
        }
    }
}
