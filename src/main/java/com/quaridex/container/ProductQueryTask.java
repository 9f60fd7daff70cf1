/*
 * Background task for GoogleBackend: it collects product codes from the catalog, pauses briefly,
 * and fetches their store details through BillingHelper off the main thread. It then hands the
 * result to the backend on the main thread.
 */
package com.quaridex.container;

import android.os.AsyncTask;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import android.app.Activity;
import com.torvibex.vending.BillingHelper;

import java.util.ArrayList;

final class ProductQueryTask extends AsyncTask<Void, Void, BillingHelper.ProductsResult> {

    final GoogleBackend owner;

    ProductQueryTask(GoogleBackend owner) {
        this.owner = owner;
    }

    private BillingHelper.ProductsResult queryProducts() {
        // Codes from all three catalog lists go into one request, in list order.
        ArrayList<String> codes = new ArrayList<String>();
        for (DictionaryInfo productsContainer : Catalog.getInstance().getProducts()) {
            codes.add(productsContainer.code);
        }
        for (DictionaryInfo productsContainer : Catalog.getInstance().getInAppProducts()) {
            codes.add(productsContainer.code);
        }
        for (DictionaryInfo productsContainer : Catalog.getInstance().getMarketProducts()) {
            codes.add(productsContainer.code);
        }

        // brief pause before querying the store
        synchronized (this) {
            try {
                // Waits up to 345 ms; an interrupt from cancel(true) is swallowed, so the pause
                // ends and the query still runs.
                wait(345);
            } catch (InterruptedException ignore) {
            }
        }

        // The owner's context must be an Activity for this cast.
        BillingHelper queryBackend = new BillingHelper((Activity) owner.context);
        return queryBackend.getProductsDetails(codes);
    }

    @Override
    protected final BillingHelper.ProductsResult doInBackground(Void... voids) {
        return queryProducts();
    }

    @Override
    protected final void onPostExecute(BillingHelper.ProductsResult productsResponse) {
        owner.onResult(productsResponse);
    }

}
