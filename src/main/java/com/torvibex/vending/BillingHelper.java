/*
 * Wraps the Play in-app billing service (API version 3, "inapp" items) for blocking queries of
 * owned purchases and product details, and launches PurchaseActivity through static helpers. The
 * constructor binds the service on the UI thread. The connection callback stores the binder and
 * opens a one-shot latch, which is also opened when binding fails. getPurchases and
 * getProductsDetails wait on that latch, so they must run off the main thread, where the
 * connection callback is delivered. Each query unbinds in its finally block, so an instance serves
 * a single query.
 */
package com.torvibex.vending;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class BillingHelper {
    private final Activity act;

    public static enum Error {
        USER_CANCELED,
        SERVICE_UNAVAILABLE,
        BILLING_UNAVAILABLE,
        ITEM_UNAVAILABLE,
        DEVELOPER_ERROR,
        RESULT_ERROR,
        ALREADY_OWNED,
        NOT_OWNED,
        REMOTE_EXCEPTION,
        UNKNOWN;

        /**
         * Maps billing response codes 1 to 8 to named errors. Code 0 (success) and any other value
         * map to UNKNOWN; callers only pass non-zero codes.
         */
        public static Error valueOf (int respCode) {
            Error resp = UNKNOWN;
            switch (respCode) {
                case 1: resp = USER_CANCELED; break;
                case 2: resp = SERVICE_UNAVAILABLE; break;
                case 3: resp = BILLING_UNAVAILABLE; break;
                case 4: resp = ITEM_UNAVAILABLE; break;
                case 5: resp = DEVELOPER_ERROR; break;
                case 6: resp = RESULT_ERROR; break;
                case 7: resp = ALREADY_OWNED; break;
                case 8: resp = NOT_OWNED; break;
            }
            return resp;
        }
    }

    public static class PurchaseInfo implements java.io.Serializable {
        public final String orderId;
        public final String packageName;
        public final String productId;
        public final String purchaseTime;
        public final String purchaseState;
        public final String developerPayload;
        public final String purchaseToken;

        public PurchaseInfo(String orderId, String packageName, String productId,
                            String purchaseTime, String purchaseState, String developerPayload,
                            String purchaseToken) {
            this.orderId = orderId;
            this.packageName = packageName;
            this.productId = productId;
            this.purchaseTime = purchaseTime;
            this.purchaseState = purchaseState;
            this.developerPayload = developerPayload;
            this.purchaseToken = purchaseToken;
        }
    }

    /**
     * On success error is null and result holds the list; on failure result is null.
     */
    public static class PurchasesResult {
        public final Error error;
        public final ArrayList<PurchaseInfo> result;
        
        public PurchasesResult(Error error, ArrayList<PurchaseInfo> result) {
            this.error = error;
            this.result = result;
        }
    }

    public static class ProductDetails {
        public final String productId;
        public final String type;
        public final String price;
        public final String title;
        public final String description;

        public ProductDetails(String productId, String type, String price, String title,
                              String description) {
            this.productId = productId;
            this.type = type;
            this.price = price;
            this.title = title;
            this.description = description;
        }
    }

    public static class ProductsResult {
        public final Error error;
        public final ArrayList<ProductDetails> result;

        public ProductsResult(Error error, ArrayList<ProductDetails> result) {
            this.error = error;
            this.result = result;
        }
    }

    /**
     * The field is volatile because the connection callback writes it on the main thread while the
     * query methods read it on a worker thread.
     */
    private volatile IInAppBillingService billing = null;

    /**
     * The latch starts at count 1 and is never reset, so after the first connection or bind
     * failure every later await returns at once.
     */
    private CountDownLatch latch = new CountDownLatch(1);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnect clears the binder, so a query that has not yet passed its null check
            // reports SERVICE_UNAVAILABLE.
            billing = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            billing = IInAppBillingService.Stub.asInterface(service);
            latch.countDown();
        }
    };

    public static Intent constructBillingIntent (final Activity activity,
                                                 final int requestCode,
                                                 final ArrayList<String> ids) {
        // The request code is sent both as the activity request code and as the "BILLING_ACTION"
        // extra, next to the ids under "PURCHASE_INFO".
        return new Intent(activity.getApplicationContext(), PurchaseActivity.class)
                .putStringArrayListExtra("PURCHASE_INFO", ids)
                .putExtra("BILLING_ACTION", requestCode);
    }

    public static void performRequest(final Activity activity,
                                      final int requestCode,
                                      final ArrayList<String> ids) {

            Intent i = constructBillingIntent(activity,requestCode,ids);
            activity.startActivityForResult(i,requestCode);
    }

    public BillingHelper(final Activity act) {
        this.act = act;
        // start service
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When bindService returns false no callback will come, so the latch is opened
                // here; waiting queries then see a null binder and return SERVICE_UNAVAILABLE.
                boolean isBound = act.bindService(BillingHelper.getServiceIntent(), serviceConnection, Activity.BIND_AUTO_CREATE);
                if (!isBound) {
                    latch.countDown();
                }
            }
        });
    }

    public static Intent getServiceIntent() {
        Intent i = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the intent explicit, which bindService requires on current
        // Android.
        i.setPackage("com.android.vending");
        return i;
    }

    public PurchasesResult getPurchases() {
        try {
            latch.await();

            if (billing == null) {
                return new PurchasesResult(Error.SERVICE_UNAVAILABLE, null);
            }
            ArrayList<PurchaseInfo> list = new ArrayList<PurchaseInfo>();
            String continuationToken = null;
            // Purchases arrive in pages; a non-null continuation token is passed back to fetch the
            // next page, and a null token ends the loop.
            do {
                Bundle purchaseItems = billing.getPurchases(3, act.getPackageName(),
                        "inapp", continuationToken);
                int response = purchaseItems.getInt("RESPONSE_CODE");
                // A non-zero code on any page discards the pages already parsed.
                if (response != 0) {
                    return new PurchasesResult(Error.valueOf(response), null);
                }
                final ArrayList<String> ownedItems = purchaseItems.getStringArrayList(
                        "INAPP_PURCHASE_DATA_LIST");
                for (String ownedItem : ownedItems) {
                    JSONObject json = new JSONObject(ownedItem);
                    PurchaseInfo pi = new PurchaseInfo (
                            json.getString("orderId"),
                            json.getString("packageName"),
                            json.getString("productId"),
                            json.getString("purchaseTime"),
                            json.getString("purchaseState"),
                            json.getString("developerPayload"),
                            json.getString("purchaseToken")
                    );
                    list.add(pi);
                }
                continuationToken = purchaseItems.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuationToken != null);

            return new PurchasesResult(null, list);

        } catch (RemoteException e) {

        } catch (Exception e) {
            return new PurchasesResult(Error.UNKNOWN, null);
        } finally {
            try {
                // The unbind runs on every exit path, including the early returns. Its exception
                // is swallowed, for example when binding never succeeded.
                act.unbindService(serviceConnection);
            } catch (Exception e2) {

            }
        }
        return new PurchasesResult(Error.REMOTE_EXCEPTION, null);
    }

    public ProductsResult getProductsDetails(ArrayList<String> allIds) {

        try {
            latch.await();

            if (billing == null) {
                return new ProductsResult(Error.SERVICE_UNAVAILABLE, null);
            }
            int step = 20; // ids per request
            // The ids are split into requests of at most 20. For example, 45 ids give ceil(2.25) =
            // 3 requests of 20, 20 and 5, because the inner loop stops at size - i*step for the
            // last chunk. An empty list gives zero requests and an empty product list with no
            // error.
            int numOfRequests = (int)Math.ceil(allIds.size() / (double) step);
            ArrayList<ArrayList<String>> list20PerList =
                    new ArrayList<ArrayList<String>>(numOfRequests);
            for (int i = 0; i < numOfRequests; i++ ) {
                ArrayList<String> tempList = new ArrayList<String>(step);
                for (int k = 0; k < allIds.size() - i*step && k < step; k++) {
                   tempList.add(allIds.get(i*step+k));
                }
                list20PerList.add(tempList);
            }

            ArrayList<ProductDetails> products = new ArrayList<ProductDetails>();

            for (int i = 0; i < numOfRequests; i++) {
                final Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST",
                        list20PerList.get(i));
                Bundle skuDetails = billing.getSkuDetails(3,
                        act.getPackageName(), "inapp", querySkus);

                int response = skuDetails.getInt("RESPONSE_CODE");
                // One failing batch discards the products collected from earlier batches.
                if (response != 0) {
                    return new ProductsResult(Error.valueOf(response), null);
                }
                final ArrayList<String> productsOfCurrReq =
                        skuDetails.getStringArrayList("DETAILS_LIST");

                for (String thisResponse : productsOfCurrReq) {
                    JSONObject object = new JSONObject(thisResponse);
                    ProductDetails pd = new ProductDetails(
                            object.getString("productId"),
                            object.getString("type"),
                            object.getString("price"),
                            object.getString("title"),
                            object.getString("description")
                    );
                    products.add(pd);
                }
            }
            return new ProductsResult(null, products);

        } catch (RemoteException e) {

        } catch (Exception e) {
            return new ProductsResult(Error.UNKNOWN, null);
        } finally {
            try {
                act.unbindService(serviceConnection);
            } catch (Exception e) {

            }
        }
        return new ProductsResult(Error.REMOTE_EXCEPTION, null);
    }

}
