// Stand-in for Google Play's in-app billing service: it knows no purchase and answers "unpaid"; only a test's own call to setPurchase records one.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService {
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    abstract class Stub implements IInAppBillingService {
        private static final ArrayList<String> purchases = new ArrayList<>();

        /** For tests only: records a purchase of the product (JSON as Google Play sends it). */
        public static synchronized void setPurchase(String productId, String packageName) {
            purchases.add("{\"orderId\":\"test-" + productId + "\",\"packageName\":\"" + packageName
                    + "\",\"productId\":\"" + productId + "\",\"purchaseTime\":\"0\",\"purchaseState\":\"0\","
                    + "\"developerPayload\":\"\",\"purchaseToken\":\"test-" + productId + "\"}");
        }

        public static synchronized void clearPurchases() {
            purchases.clear();
        }

        /**
         * The binder is ignored and a new in-process object is always returned, unlike the
         * AIDL-generated Stub, which gives null for a null binder and otherwise wraps it.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub() {
                @Override
                public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                    Bundle result = new Bundle();
                    result.putInt("RESPONSE_CODE", 0);
                    synchronized (Stub.class) {
                        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases));
                        ArrayList<String> skus = new ArrayList<>();
                        for (String purchase : purchases) {
                            skus.add(purchase.replaceAll(".*\"productId\":\"([^\"]*)\".*", "$1"));
                        }
                        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                    }
                    return result;
                }

                /** Nothing can be bought here: 7 (already owned) for a purchase a test set, else 3 (billing unavailable). */
                @Override
                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                    Bundle result = new Bundle();
                    int code = 3;
                    synchronized (Stub.class) {
                        for (String purchase : purchases) {
                            if (purchase.contains("\"productId\":\"" + sku + "\"")) {
                                code = 7;
                            }
                        }
                    }
                    result.putInt("RESPONSE_CODE", code);
                    return result;
                }

                @Override
                public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                    Bundle result = new Bundle();
                    result.putInt("RESPONSE_CODE", 0);
                    // The details list is always empty, whatever SKUs are asked for, where Google
                    // Play returns one JSON entry for each SKU it knows.
                    result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
                    return result;
                }
            };
        }
    }
}
