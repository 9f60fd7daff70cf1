/*
 * An unchecked exception, so it can leave import code without throws clauses. It carries only a
 * message.
 */
package com.evrivo.branding;

/**
 * Thrown from inside a favourites import when its thread was interrupted.
 */
public class FavoritesCanceledException extends RuntimeException {
    public FavoritesCanceledException(String message) {
        super(message);
    }
}
