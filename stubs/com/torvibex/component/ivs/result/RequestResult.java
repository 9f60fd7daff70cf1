// Plain stand-in for the IVS account service client (sign-in server not available here): outcome of a request.
package com.torvibex.component.ivs.result;

public enum RequestResult {
    OK,
    PRE_SEND_INVALID_USER_DATA,
    NETWORK_ERROR,
    SERVER_ERROR
}
