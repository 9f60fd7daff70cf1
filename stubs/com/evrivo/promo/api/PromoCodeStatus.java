// Stand-in for the promo/trial code server's client library: status of an answer.
package com.evrivo.promo.api;

public enum PromoCodeStatus {
    ACCEPTED,
    REJECTED
}
