// Stand-in for the Samsung in-app purchase SDK: no item is on sale and nothing is owned; a payment always fails.
package com.torvibex.vending.iap.result;

import com.torvibex.vending.iap.errors.IapError;

public class BaseResponse {
    public final IapError errorCode;

    public BaseResponse(IapError errorCode) {
        this.errorCode = errorCode;
    }
}
