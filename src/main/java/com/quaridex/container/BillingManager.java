/*
 * Lazily created singleton that holds at most one running billing backend and the listeners it
 * notifies. start always stops any previous backend, then picks Google or Samsung from
 * MarketType.current; the backend clears currentBackend itself when its result arrives.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.ContextWrapper;

import com.evrivo.core.MarketType;

import java.util.HashSet;

public final class BillingManager {

    private static BillingManager instance;

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    BillingBackend currentBackend;

    /**
     * A set, so registering the same listener twice notifies it only once.
     */
    HashSet<BillingListener> listeners = new HashSet<BillingListener>(2);

    private BillingManager() {
    }

    /**
     * Any other market type throws IllegalArgumentException, and the Samsung branch needs the
     * context to be an Activity.
     */
    public final void start(ContextWrapper context) {
        stop();
        switch (MarketType.current) {
            case GOOGLE:
                currentBackend = new GoogleBackend(context);
                break;
            case SAMSUNG:
                currentBackend = new SamsungBackend((Activity) context);
                break;
            default:
                throw new IllegalArgumentException();
        }
        currentBackend.startBilling();
    }

    public final void stop() {
        if (currentBackend != null) {
            // Marked cancelled first so a result delivered during or after stopBilling is
            // discarded.
            currentBackend.cancelled = true;
            currentBackend.stopBilling();
            currentBackend = null;
        }
    }

    public final void addListener(BillingListener billingListener) {
        listeners.add(billingListener);
    }

    public final void removeListener(BillingListener billingListener) {
        listeners.remove(billingListener);
    }

    public final boolean isRunning() {
        return currentBackend != null;
    }

}
