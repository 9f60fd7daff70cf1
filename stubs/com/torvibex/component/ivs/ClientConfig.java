// Plain stand-in for the IVS account service client (sign-in server not available here): the settings the client reads.
package com.torvibex.component.ivs;

import org.apache.http.conn.scheme.SocketFactory;

public interface ClientConfig {
    String getLocale();

    String getPreference(String key);

    void putPreference(String key, String value);

    String getDeviceId();

    String getPlatform();

    String getBackyardUrl();

    String getSerialPath();

    String getDevicePath();

    String getIapPath();

    String getProductCode();

    SocketFactory getSocketFactory();

    boolean isSerialRequired();
}
