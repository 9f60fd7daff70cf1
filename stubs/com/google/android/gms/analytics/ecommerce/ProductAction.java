// Stand-in for Google Play services analytics ecommerce ProductAction: holds the action fields.
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {
    private final String action;
    private String transactionId;
    private int checkoutStep;

    public ProductAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public ProductAction setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public ProductAction setCheckoutStep(int step) {
        this.checkoutStep = step;
        return this;
    }
}
