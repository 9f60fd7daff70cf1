// Stand-in for the serial registration server's client library: the server's answer.
package com.evrivo.billing.serial;

public class SerialResponse {
    private final SerialStatus status;
    private final String expirationDate;

    public SerialResponse(SerialStatus status, String expirationDate) {
        this.status = status;
        this.expirationDate = expirationDate;
    }

    public boolean hasError() {
        return false;
    }

    public SerialStatus getStatus() {
        return status;
    }

    /** yyyy-MM-dd, or null when the licence does not end. */
    public String getExpirationDate() {
        return expirationDate;
    }
}
