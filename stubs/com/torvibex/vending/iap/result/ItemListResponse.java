// Stand-in for the Samsung in-app purchase SDK: no item is on sale and nothing is owned; a payment always fails.
package com.torvibex.vending.iap.result;

import com.torvibex.vending.iap.errors.IapError;
import com.torvibex.vending.iap.products.ProductInfo;

import java.util.List;

public class ItemListResponse extends BaseResponse {
    public final List<ProductInfo> items;

    public ItemListResponse(IapError errorCode, List<ProductInfo> items) {
        super(errorCode);
        this.items = items;
    }
}
