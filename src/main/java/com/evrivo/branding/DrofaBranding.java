/*
 * Brand settings that fix a backend base address, a required serial stored under the preference
 * name "serial", and a product code. They also take the IVS label from string resources and obtain
 * the socket factory from SocketFactoryProvider.
 */
package com.evrivo.branding;

import android.content.Context;

import com.quaridex.container.R;
import com.torvibex.component.network.http.SocketFactoryProvider;

import org.apache.http.conn.scheme.SocketFactory;

public final class DrofaBranding extends BrandSpecs {
    @Override
    public String getBackyardUrl() {
        // Base address for this publisher's backend requests.
        return "https://publisher.dictionary.example/application/";
    }

    @Override
    public String getSerialPrefName() {
        return "serial";
    }

    /**
     * Serial entry is mandatory for this brand, whereas brands that return false leave it
     * optional.
     */
    @Override
    public boolean isSerialRequired() {
        return true;
    };

    @Override
    public String getProductCode() {
        // Identifier sent to identify this product to the backend.
        return "psg.shdd:drofa";
    };

    @Override
    public String getIvsLabel(final Context context) {
        return context.getString(R.string.ivs_my);
    };

    @Override
    public SocketFactory getSocketFactory() {
        return SocketFactoryProvider.create();
    };
}
