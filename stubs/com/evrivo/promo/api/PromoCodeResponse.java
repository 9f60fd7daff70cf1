// Stand-in for the promo/trial code server's client library: the server's answer.
package com.evrivo.promo.api;

public class PromoCodeResponse {
    private final PromoCodeStatus status;
    private final String validUntil;
    private final String rejectedBy;

    public PromoCodeResponse(PromoCodeStatus status, String validUntil, String rejectedBy) {
        this.status = status;
        this.validUntil = validUntil;
        this.rejectedBy = rejectedBy;
    }

    public boolean isInvalid() {
        return false;
    }

    public PromoCodeStatus getStatus() {
        return status;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public String getRejectedBy() {
        return rejectedBy;
    }
}
