/*
 * Int codes for session loading, READY 0 and FAILED 1; the private constructor keeps it from being
 * instantiated.
 */
package com.evrivo.core;

/**
 * Result codes of loading the dictionary session.
 */
public final class SessionStatus {

    public static final int READY = 0;
    public static final int FAILED = 1;

    private SessionStatus() {
    }
}
