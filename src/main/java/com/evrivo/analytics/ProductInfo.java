/*
 * Holds the product fields sent with analytics hits. The constructor fills id, brand and name from
 * a dictionary and the catalog, and callers set price, currency, transaction id and coupon
 * afterwards.
 */
package com.evrivo.analytics;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;

public final class ProductInfo {
    public String productId;
    public String productName;
    public String brand;

    public double price;
    public String currencyCode;
    public String transactionId;
    public String couponCode;

    public ProductInfo(DictionaryInfo dictionaryInfo) {
        productId = dictionaryInfo.code;
        brand = Catalog.getInstance().getBrand();
        productName = dictionaryInfo.getPlainName();
    }
}
