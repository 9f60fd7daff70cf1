// Stand-in for the promo/trial code server's client library: the server cannot be had here, so every code is refused.
package com.evrivo.promo.api;

import android.content.Context;

public class PromoCodeClient {
    public PromoCodeClient(Context context) {
    }

    public PromoCodeResponse validate(String productCode) {
        return new PromoCodeResponse(PromoCodeStatus.REJECTED, null, "server");
    }
}
