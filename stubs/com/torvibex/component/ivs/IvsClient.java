// Plain stand-in for the IVS account service client (sign-in server not available here): every sign-in and request succeeds, and the account holds no purchase.
package com.torvibex.component.ivs;

import com.torvibex.component.ivs.model.IapRequest;
import com.torvibex.component.ivs.model.User;
import com.torvibex.component.ivs.result.RequestResult;

import java.util.HashMap;
import java.util.Map;

public class IvsClient {
    public IvsClient(ClientConfig config) {
    }

    public RequestResult login(User user) {
        return RequestResult.OK;
    }

    public RequestResult register(User user, IapRequest request) {
        return RequestResult.OK;
    }

    public RequestResult delete(User user) {
        return RequestResult.OK;
    }

    /** Product code to end of use (milliseconds, 0 for none) of the account's purchases: none. */
    public Map<String, Long> getPurchases(User user) {
        return new HashMap<>();
    }
}
