/*
 * Holds a single commerce step, DEMO, which pairs the product-action string "detail" with checkout
 * step 1. Both fields are set only in the constructor.
 */
package com.evrivo.analytics;

/**
 * Commerce steps reported with a product; productAction is the analytics product action sent
 * with the hit and checkoutStep its step number.
 */
public enum CommerceAction {
    DEMO("detail", 1);

    final String productAction;
    final int checkoutStep;

    CommerceAction(String productAction, int checkoutStep) {
        this.productAction = productAction;
        this.checkoutStep = checkoutStep;
    }
}
