// Stand-in for the Samsung in-app purchase SDK: no item is on sale and nothing is owned; a payment always fails.
package com.torvibex.vending.iap.errors;

public enum IapError {
    AUTHENTICATION_UNDEFINED,
    AUTHENTICATION_CANCELED,
    PAYMENT_CANCELLED,
    BIND_FAIL,
    INIT_IAP_FAIL,
    UPDATE_IAP_PACKAGE,
    NOTFOUND_IAP_PACKAGE,
    INVALID_IAP_PACKAGE,
    UNDEFINED,
    PRODUCT_DOES_NOT_EXIST,
    GET_AVALIABLE_FAIL,
    GET_PURCHASED_FAIL,
    PAYMENT_VERIFY_FAILED,
    PAYMENT_NO_DATA_IAP,
    PAYMENT_FAILED,
    ALREADY_PURCHASED
}
