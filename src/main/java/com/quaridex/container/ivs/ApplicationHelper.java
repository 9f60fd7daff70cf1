/*
 * Supplies the IVS client with its configuration: the locale from resources, a string store in the
 * app's shared preferences, a device id, the platform code, and server paths and connection
 * settings from the brand specification.
 */
package com.quaridex.container.ivs;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaridex.container.R;
import com.torvibex.component.ivs.ClientConfig;
import com.torvibex.component.ivs.model.Platform;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.component.guard.RequestUtils;

import org.apache.http.conn.scheme.SocketFactory;

public final class ApplicationHelper implements ClientConfig {

    private Context context;

    private SharedPreferences prefs;

    public ApplicationHelper(Context context) {
        this.context = context;
        // Every instance opens the same named preference file, so a value put through one helper
        // is read back by any other.
        prefs = this.context.getSharedPreferences("ivs-component", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public final String getLocale() {
        return context.getString(R.string.locale);
    }

    @Override
    public final String getPreference(String key) {
        // Returns null when the key was never stored, which getDeviceId treats as "no id yet".
        return prefs.getString(key, null);
    }

    @Override
    public final void putPreference(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Shared by all instances, but reassigned from preferences on each call, so it is not a cache
     * of its own.
     */
    private static String deviceId;
    @Override
    public final String getDeviceId() {
        // An id is generated only when none is stored; after that, every call returns the stored
        // value.
        if ((deviceId = getPreference("deviceId")) == null) {
            deviceId = RequestUtils.getDeviceId(context);
            putPreference("deviceId", deviceId);
        }
        return deviceId;
    }

    @Override
    public final String getPlatform() {
        return String.valueOf(Platform.ANDROID.code);
    }

    @Override
    public final String getBackyardUrl() {
        return BrandSpecs.getInstance().getBackyardUrl();
    }

    @Override
    public final String getSerialPath() {
        return BrandSpecs.getInstance().getSerialPrefName();
    }

    @Override
    public final String getDevicePath() {
        // Appends "/device" to the serial path, so a serial name of "serial" gives
        // "serial/device".
        return BrandSpecs.getInstance().getSerialPrefName() + "/device";
    }

    @Override
    public final String getIapPath() {
        return "iap";
    }

    @Override
    public final String getProductCode() {
        return BrandSpecs.getInstance().getProductCode();
    }

    @Override
    public final SocketFactory getSocketFactory() {
        return BrandSpecs.getInstance().getSocketFactory();
    }

    @Override
    public final boolean isSerialRequired() {
        return BrandSpecs.getInstance().isSerialRequired();
    }

}
