// Stand-in for the Samsung in-app purchase SDK: no item is on sale and nothing is owned; a payment always fails.
package com.torvibex.vending.iap.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torvibex.vending.billing.result.BillingResult;
import com.torvibex.vending.billing.result.listener.BillingResultListener;
import com.torvibex.vending.iap.errors.IapError;
import com.torvibex.vending.iap.products.ProductInfo;
import com.torvibex.vending.iap.products.PurchaseInfo;
import com.torvibex.vending.iap.result.ItemListResponse;
import com.torvibex.vending.iap.result.PurchaseResponse;
import com.torvibex.vending.iap.result.listener.ItemListListener;
import com.torvibex.vending.iap.result.listener.PaymentListener;

import java.util.ArrayList;

public class IapHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IapHelper(Activity activity, int mode) {
    }

    /** Answers with an empty item list. */
    public void getItemList(String groupId, final ItemListListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onItemListReceived(new ItemListResponse(null, new ArrayList<ProductInfo>()));
            }
        });
    }

    /** Every payment fails. */
    public void startPayment(String groupId, String itemId, final PaymentListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentFinished(new PurchaseResponse(IapError.PAYMENT_FAILED, null, null));
            }
        });
    }

    /** Answers that nothing was bought. */
    public void restorePurchases(String groupId, final BillingResultListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new BillingResult(null, new ArrayList<PurchaseInfo>()));
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void dispose() {
    }
}
