/*
 * Activity with no layout of its own that runs one in-app purchase through the bound
 * IInAppBillingService. onCreate binds the service, and onServiceConnected triggers startAction,
 * which checks the intent and asks for a buy intent on a background thread. onBuyIntent launches
 * that intent, and onActivityResult parses the purchase or maps the failure to a
 * BillingHelper.Error. Every path ends in finish with a result, and onDestroy unbinds when the
 * bind succeeded.
 */
package com.torvibex.vending;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Buys the product named first in PURCHASE_INFO through the Play billing service (BILLING_ACTION
 * 666). On success it returns RESULT_OK with the purchase as INAPP_PURCHASE_DATA; otherwise
 * RESULT_CANCELED with the billing error as BILLING_RESULT.
 */
public class PurchaseActivity extends Activity {
    public static final int ACTION_PURCHASE = 666;
    /**
     * Request code of the buy flow; onActivityResult checks it to tell this flow's result from
     * other results.
     */
    private static final int BUY_REQUEST = 1001;

    private IInAppBillingService billing;
    /**
     * True only when bindService succeeded, so unbindService is called only for a real binding.
     */
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The billing interface exists only from here on, which is why startAction is called
            // from this callback and not from onCreate.
            billing = IInAppBillingService.Stub.asInterface(service);
            startAction();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billing = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation no binding is made and no second purchase is started.
        if (savedInstanceState != null) {
            return;
        }
        // BIND_AUTO_CREATE starts the service if needed; a false return means no connection will
        // follow, so the activity finishes with SERVICE_UNAVAILABLE.
        bound = bindService(BillingHelper.getServiceIntent(), connection, BIND_AUTO_CREATE);
        if (!bound) {
            finishWith(BillingHelper.Error.SERVICE_UNAVAILABLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }

    private void startAction() {
        ArrayList<String> ids = getIntent().getStringArrayListExtra("PURCHASE_INFO");
        // The action must be ACTION_PURCHASE and at least one id must be given; otherwise the
        // request ends with DEVELOPER_ERROR. Only the first id is bought.
        if (getIntent().getIntExtra("BILLING_ACTION", 0) != ACTION_PURCHASE || ids == null || ids.isEmpty()) {
            finishWith(BillingHelper.Error.DEVELOPER_ERROR);
            return;
        }
        final String sku = ids.get(0);
        new AsyncTask<Void, Void, Bundle>() {
            @Override
            protected Bundle doInBackground(Void... params) {
                try {
                    // Calls billing API version 3 with type "inapp" and an empty developer
                    // payload; the remote call runs off the main thread, and a RemoteException
                    // becomes a null result.
                    return billing.getBuyIntent(3, getPackageName(), sku, "inapp", "");
                } catch (RemoteException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bundle result) {
                onBuyIntent(result);
            }
        }.execute();
    }

    private void onBuyIntent(Bundle result) {
        if (result == null) {
            finishWith(BillingHelper.Error.REMOTE_EXCEPTION);
            return;
        }
        // A missing RESPONSE_CODE reads as 0; a nonzero code, or a missing pending intent, is
        // mapped through BillingHelper.Error.valueOf.
        int response = result.getInt("RESPONSE_CODE");
        PendingIntent buyIntent = result.getParcelable("BUY_INTENT");
        if (response != 0 || buyIntent == null) {
            finishWith(BillingHelper.Error.valueOf(response));
            return;
        }
        try {
            // The empty Intent and the zero flags add nothing to the flow; its result arrives in
            // onActivityResult under BUY_REQUEST.
            startIntentSenderForResult(buyIntent.getIntentSender(), BUY_REQUEST, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            finishWith(BillingHelper.Error.UNKNOWN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != BUY_REQUEST) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A result with no data at all is treated as the user cancelling.
        if (data == null) {
            finishWith(BillingHelper.Error.USER_CANCELED);
            return;
        }
        int response = data.getIntExtra("RESPONSE_CODE", 0);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        if (resultCode != RESULT_OK || response != 0 || purchaseData == null) {
            // A cancel with response 0 gives USER_CANCELED; any other failure maps the response
            // code, so RESULT_OK with response 0 but no purchase data gives valueOf(0).
            finishWith(resultCode == RESULT_CANCELED && response == 0 ? BillingHelper.Error.USER_CANCELED : BillingHelper.Error.valueOf(response));
            return;
        }
        try {
            JSONObject json = new JSONObject(purchaseData);
            // Every field except developerPayload must be present; a missing one throws and ends
            // with RESULT_ERROR, while a missing payload becomes an empty string.
            BillingHelper.PurchaseInfo purchase = new BillingHelper.PurchaseInfo(
                    json.getString("orderId"),
                    json.getString("packageName"),
                    json.getString("productId"),
                    json.getString("purchaseTime"),
                    json.getString("purchaseState"),
                    json.optString("developerPayload"),
                    json.getString("purchaseToken"));
            // The parsed purchase is returned under the same INAPP_PURCHASE_DATA key it arrived
            // under, now as a PurchaseInfo object.
            setResult(RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", purchase));
            finish();
        } catch (JSONException e) {
            finishWith(BillingHelper.Error.RESULT_ERROR);
        }
    }

    private void finishWith(BillingHelper.Error error) {
        // Every failure uses RESULT_CANCELED with the error under BILLING_RESULT, so callers read
        // the reason from that one extra.
        setResult(RESULT_CANCELED, new Intent().putExtra("BILLING_RESULT", error));
        finish();
    }
}
