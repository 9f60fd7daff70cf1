package com.evrivo.errors;

/**
 * A data cache (such as the morphology cache) could not be opened or read.
 */
public class CacheException extends Exception {

    public CacheException(String message) {
        super(message);
    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
