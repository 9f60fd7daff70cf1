/*
 * Checked wrapper that carries the underlying platform exception as its cause.
 */
package com.evrivo.component.guard;

/** The Blowfish key or data could not be used. */
public class BlowfishException extends Exception {
    public BlowfishException(Throwable cause) {
        super(cause);
    }
}
