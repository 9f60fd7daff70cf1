// Stand-in for the serial registration server's client library: status of an answer.
package com.evrivo.billing.serial;

public enum SerialStatus {
    ACCEPTED,
    INVALID,
    ACTIVATION_PERIOD_EXPIRED,
    USAGE_PERIOD_EXPIRED,
    MAX_USERS_EXCEEDED,
    BLOCKED,
    PLATFORM_NOT_ALLOWED
}
