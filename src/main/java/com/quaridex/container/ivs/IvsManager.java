package com.quaridex.container.ivs;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.quaridex.container.Discounts;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.NetworkUtils;
import com.torvibex.component.ivs.IvsClient;
import com.torvibex.component.ivs.model.IapRequest;
import com.torvibex.component.ivs.model.User;
import com.torvibex.vending.BillingHelper;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * The IVS account: products it owns (IVS_SERIAL in Discounts), store purchases waiting to be
 * registered with it, and the sign-out request waiting to be sent.
 */
public final class IvsManager {
    private static IvsManager instance;
    private final HashSet<IvsListener> listeners = new HashSet<>(2);
    private BroadcastReceiver pendingSync;

    private IvsManager() {
    }

    public static IvsManager getInstance() {
        if (instance == null) {
            instance = new IvsManager();
        }
        return instance;
    }

    public final void addListener(IvsListener listener) {
        listeners.add(listener);
    }

    /** Drops a request waiting for the network. */
    public final void cancelPendingSync() {
        if (pendingSync != null) {
            com.torvibex.dictionary.LaunchApplication.getInstance().unregisterReceiver(pendingSync);
            pendingSync = null;
        }
    }

    public static String formatAvailableUntil(Long time) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }

    /** Tells the listeners that the account's products were synchronised; true when one still has changes pending. */
    public static boolean anyListenerPending() {
        boolean pending = false;
        for (IvsListener listener : new HashSet<>(getInstance().listeners)) {
            listener.onSyncFinished();
            pending |= listener.hasPendingChanges();
        }
        return pending;
    }

    public static void notifyProductsRemoved(LinkedList<DictionaryInfo> products) {
        for (IvsListener listener : new HashSet<>(getInstance().listeners)) {
            listener.onProductsRemoved(products);
        }
    }

    /** The signed-in account's purchases (product code to end time, 0 for none); empty when signed out. */
    public static Map<String, Long> fetchPurchases(ContextWrapper context) {
        ApplicationHelper helper = new ApplicationHelper(context.getApplicationContext());
        User user = User.load(helper);
        if (user == null || anyListenerSkipsSync()) {
            return new HashMap<>();
        }
        return new IvsClient(helper).getPurchases(user);
    }

    private static boolean anyListenerSkipsSync() {
        boolean skip = false;
        for (IvsListener listener : new HashSet<>(getInstance().listeners)) {
            skip |= listener.shouldSkipSync();
        }
        return skip;
    }

    /**
     * Makes the IVS-owned products those of the account: new ones go to added, ones the account
     * no longer has are given up and go to removed. True when anything changed.
     */
    public static boolean mergePurchases(Map<String, Long> account, LinkedList<DictionaryInfo> added, boolean keepOthers, LinkedList<DictionaryInfo> removed) {
        boolean changed = false;
        for (DictionaryInfo owned : Discounts.getPurchases()) {
            if (!account.containsKey(owned.code)) {
                Discounts.removePurchase(owned);
                removed.add(owned);
                changed = true;
            }
        }
        for (Map.Entry<String, Long> entry : account.entrySet()) {
            DictionaryInfo product = Catalog.getInstance().findProductByCode(entry.getKey());
            if (product == null) {
                continue;
            }
            if (Discounts.of(product) == Discounts.UNKNOWN) {
                added.add(product);
                changed = true;
            }
            Discounts.applyIvsPurchase(product, entry.getValue() == null ? 0 : entry.getValue());
        }
        return changed;
    }

    /** Registers a store purchase with the signed-in account; it waits in the preferences until sent. */
    public static void registerPurchase(Application application, DictionaryInfo product, BillingHelper.PurchaseInfo purchase) {
        ApplicationHelper helper = new ApplicationHelper(application);
        User user = User.load(helper);
        if (user == null || purchase == null) {
            return;
        }
        IapRequest request = new IapRequest(purchase.productId, purchase.orderId);
        Set<IapRequest> pending = loadPendingRegistrations(application, user.getUsername());
        pending.add(request);
        application.getSharedPreferences("IVS", Context.MODE_PRIVATE).edit()
                .putString("PENDING_REGISTER_IAP_REQUEST_KEY_" + user.getUsername(), IapRequest.serialize(pending)).apply();
        new RegisterTask(application, helper, user, request).execute();
    }

    static Set<IapRequest> loadPendingRegistrations(Context context, String username) {
        return IapRequest.deserialize(context.getSharedPreferences("IVS", Context.MODE_PRIVATE)
                .getString("PENDING_REGISTER_IAP_REQUEST_KEY_" + username, null));
    }

    /** Remembers the sign-out of the user and sends it. */
    static void storeDeleteRequest(Application application, ApplicationHelper helper, User user) {
        if (user == null) {
            return;
        }
        application.getSharedPreferences("IVS", Context.MODE_PRIVATE).edit()
                .putString("PENDING_DELETE_REQUEST_USER_KEY", user.getUsername()).apply();
        new DeleteTask(application, helper, user).execute();
    }

    /** Sends the request again once the device is online. */
    static void runWhenOnline(final Application application, final RequestTask task) {
        final IvsManager manager = getInstance();
        manager.cancelPendingSync();
        manager.pendingSync = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetworkUtils.isOnline()) {
                    manager.cancelPendingSync();
                    task.execute();
                }
            }
        };
        application.registerReceiver(manager.pendingSync, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
