// Stand-in for the serial registration server's client library: the server cannot be had here, so every serial is refused.
package com.evrivo.billing.serial;

import android.content.Context;

public class SerialClient {
    public SerialClient(Context context) {
    }

    public SerialResponse verify(String serial) {
        return new SerialResponse(SerialStatus.INVALID, null);
    }
}
