// Plain stand-in for the IVS account service client (sign-in server not available here): a store purchase to register with the account.
package com.torvibex.component.ivs.model;

import java.util.HashSet;
import java.util.Set;

public class IapRequest {
    public final String productId;
    public final String orderId;

    public IapRequest(String productId, String orderId) {
        this.productId = productId;
        this.orderId = orderId;
    }

    public static String serialize(Set<IapRequest> requests) {
        StringBuilder s = new StringBuilder();
        for (IapRequest request : requests) {
            if (s.length() > 0) {
                s.append('\n');
            }
            s.append(request.productId).append('\t').append(request.orderId);
        }
        return s.toString();
    }

    public static Set<IapRequest> deserialize(String text) {
        Set<IapRequest> requests = new HashSet<>();
        if (text != null && !text.isEmpty()) {
            for (String line : text.split("\n")) {
                String[] parts = line.split("\t", 2);
                requests.add(new IapRequest(parts[0], parts.length > 1 ? parts[1] : ""));
            }
        }
        return requests;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IapRequest && productId.equals(((IapRequest) o).productId) && orderId.equals(((IapRequest) o).orderId);
    }

    @Override
    public int hashCode() {
        return productId.hashCode() * 31 + orderId.hashCode();
    }
}
