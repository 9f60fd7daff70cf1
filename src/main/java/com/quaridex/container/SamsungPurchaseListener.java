/*
 * Turns Samsung's item list into BillingHelper product details and passes them to the backend,
 * releasing the helper first.
 */
package com.quaridex.container;

import com.torvibex.vending.BillingHelper;
import com.torvibex.vending.BillingHelper.ProductDetails;
import com.torvibex.vending.iap.products.ProductInfo;
import com.torvibex.vending.iap.result.ItemListResponse;
import com.torvibex.vending.iap.result.listener.ItemListListener;

import java.util.ArrayList;
import java.util.Collection;

final class SamsungPurchaseListener implements ItemListListener {

    final SamsungBackend owner;

    SamsungPurchaseListener(SamsungBackend owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemListReceived(ItemListResponse result) {
        owner.release();
        // A null or empty list becomes an UNKNOWN error, which onResult checks before it reads the
        // null list. Items that filterOemPackages leaves empty still reach onResult and are
        // ignored there as empty.
        owner.onResult(result.items == null || result.items.isEmpty() ? new BillingHelper.ProductsResult(BillingHelper.Error.UNKNOWN, null) : new BillingHelper.ProductsResult(null, toPurchaseItems(IapUtils.filterOemPackages(result.items))));
    }

    private static <T extends ProductInfo> ArrayList<ProductDetails> toPurchaseItems(Collection<T> products) {
        ArrayList<ProductDetails> items = new ArrayList<ProductDetails>(products.size());
        for (T product : products) {
            // Ids are upper-cased and every item is typed "inapp", so "abc" becomes "ABC".
            items.add(new ProductDetails(product.getItemId().toUpperCase(), "inapp", product.getPriceString(), product.getTitle(), product.getDescription()));
        }
        return items;
    }

}
