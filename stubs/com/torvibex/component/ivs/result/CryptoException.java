// Plain stand-in for the IVS account service client (sign-in server not available here): the credentials could not be encoded.
package com.torvibex.component.ivs.result;

public class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }
}
