/*
 * Hands out the Apache HTTP library's default SSLSocketFactory as a scheme SocketFactory for
 * HTTPS. The class holds only this static method and cannot be instantiated.
 */
package com.torvibex.component.network.http;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The socket factory for HTTPS requests of the account client: the platform's SSL sockets with
 * host name checks.
 */
public final class SocketFactoryProvider {
    private SocketFactoryProvider() {
    }

    public static SocketFactory create() {
        return SSLSocketFactory.getSocketFactory();
    }
}
