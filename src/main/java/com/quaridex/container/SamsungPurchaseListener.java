package com.quaridex.container;

import com.torvibex.vending.ProductDetails;
import com.torvibex.vending.QueryResult;
import com.torvibex.vending.VendingError;
import com.torvibex.vending.samsung.item.SamsungItem;
import com.torvibex.vending.samsung.response.ItemListResponse;
import com.torvibex.vending.samsung.response.listener.ItemListListener;

import java.util.ArrayList;
import java.util.Collection;

final class SamsungPurchaseListener implements ItemListListener {

    final SamsungBackend owner;

    SamsungPurchaseListener(SamsungBackend owner) {
        this.owner = owner;
    }

    @Override
    public final void onPurchaseResponse(ItemListResponse result) {
        owner.release();
        owner.onResult(result.items == null || result.items.isEmpty() ? new QueryResult(VendingError.UNKNOWN, null) : new QueryResult(null, toPurchaseItems(ItemFilters.filterOemPackages(result.items))));
    }

    private static <T extends SamsungItem> ArrayList<ProductDetails> toPurchaseItems(Collection<T> products) {
        ArrayList<ProductDetails> items = new ArrayList<ProductDetails>(products.size());
        for (T product : products) {
            // Item ids are upper-cased, presumably to match the case used for catalog codes. Every
            // item is typed as "inapp".
            items.add(new ProductDetails(product.getItemId().toUpperCase(), "inapp", product.getPriceString(), product.getPrice(), product.getCurrencyCode(), product.getTitle(), product.getDescription()));
        }
        return items;
    }

}
