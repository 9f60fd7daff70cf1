// Stand-in for the serial registration server's client library: status of an answer.
package com.evrivo.billing.serial;

public enum SerialStatus {
    ACCEPTED,
    REJECTED
}
