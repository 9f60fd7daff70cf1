// Stand-in for the serial registration server's client library: the server's answer.
package com.evrivo.billing.serial;

public class SerialResponse {
    private final SerialStatus status;
    private final String expirationDate;

    public SerialResponse(SerialStatus status, String expirationDate) {
        this.status = status;
        this.expirationDate = expirationDate;
    }

    /** True when the server could not answer; the stand-in always answers. */
    public boolean hasError() {
        return false;
    }

    public SerialStatus getStatus() {
        return status;
    }

    /** Why the serial was refused (the status of a refusal). */
    public SerialStatus getResult() {
        return status;
    }

    public SerialStatus getErrorType() {
        return status;
    }

    /** yyyy-MM-dd, or null when the licence does not end. */
    public String getExpirationDate() {
        return expirationDate;
    }

    /** End of the activation period of a refused serial; the stand-in knows none. */
    public String getActivationEnd() {
        return null;
    }

    /** End of the usage period of a refused serial; the stand-in knows none. */
    public String getUsageEnd() {
        return null;
    }
}
