/*
 * Receives the product list from IapHelper, finds the store SKU that matches the flow item's code
 * and starts payment with it, with a VerificationCallback waiting for the outcome. onError turns
 * failures at any step into a RestoreStatus and a message for InAppBillingFlow.handleResult. The
 * helper and the progress dialog stay open until this class closes them on failure, or until
 * VerificationCallback closes them after payment.
 */
package com.quaridex.container;

import android.util.Pair;

import com.quaridex.container.catalog.Catalog;
import com.torvibex.ActionBarActivity;
import com.torvibex.vending.iap.errors.IapError;
import com.torvibex.vending.iap.result.BaseResponse;
import com.torvibex.vending.iap.result.ItemListResponse;
import com.torvibex.vending.iap.result.listener.ItemListListener;

import com.torvibex.vending.iap.products.ProductInfo;

import java.util.List;

final class InAppBillingCallback implements ItemListListener {
    final InAppBillingFlow billingFlow;
    final ActionBarActivity activity;

    InAppBillingCallback(InAppBillingFlow billingFlow, ActionBarActivity activity) {
        this.billingFlow = billingFlow;
        this.activity = activity;
    }

    /**
     * Cancelled authentication or payment becomes CANCELED with no message. ALREADY_PURCHASED
     * counts as SUCCESS with an explanatory string. Every other code becomes ERROR, with the
     * string resource IapUtils maps from the code. All three outcomes pass null purchase info.
     */
    public final void onError(BaseResponse result) {
        if (result.errorCode != IapError.AUTHENTICATION_CANCELED && result.errorCode != IapError.PAYMENT_CANCELLED) {
            if (result.errorCode == IapError.ALREADY_PURCHASED) {
                this.billingFlow.handleResult(this.activity, Pair.create(RestoreStatus.SUCCESS, this.activity.getString(R.string.iap_error_already_purchased)), null);
            } else {
                this.billingFlow.handleResult(this.activity, Pair.create(RestoreStatus.ERROR, this.activity.getString(IapUtils.getErrorStringResId(result.errorCode))), null);
            }
        } else {
            this.billingFlow.handleResult(this.activity, Pair.create(RestoreStatus.CANCELED, RestoreStatus.CANCELED), null);
        }
    }

    @Override
    public final void onItemListReceived(ItemListResponse response) {
        // A non-null errorCode means the list request failed, so the helper is stopped and the
        // dialog closed before the error is reported.
        if (response.errorCode != null) {
            this.billingFlow.shutdown();
            this.billingFlow.progressDialog.dismiss();
            this.onError(new BaseResponse(response.errorCode));
        } else {
            // Only the entries kept by filterOemPackages are searched. A null SKU means the item's
            // code is not among them, and it is reported as PRODUCT_DOES_NOT_EXIST.
            List<? extends ProductInfo> oemSkuMap = IapUtils.filterOemPackages(response.items);
            String sku = IapUtils.findValueByKey(oemSkuMap, this.billingFlow.item.code);
            if (sku == null) {
                this.billingFlow.shutdown();
                this.billingFlow.progressDialog.dismiss();
                this.onError(new BaseResponse(IapError.PRODUCT_DOES_NOT_EXIST));
            } else {
                // The helper and the dialog stay open through the payment.
                this.billingFlow.billingHelper.startPayment(Catalog.getInstance().getInAppGroupId(), sku, new VerificationCallback(this, sku));
            }
        }
    }
}
