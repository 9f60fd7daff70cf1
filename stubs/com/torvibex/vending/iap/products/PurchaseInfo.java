// Stand-in for the Samsung in-app purchase SDK: no item is on sale and nothing is owned; a payment always fails.
package com.torvibex.vending.iap.products;

public class PurchaseInfo {
    private final String itemId;
    private final String paymentId;
    private final String purchaseDate;

    public PurchaseInfo(String itemId, String paymentId, String purchaseDate) {
        this.itemId = itemId;
        this.paymentId = paymentId;
        this.purchaseDate = purchaseDate;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }
}
