/*
 * Holds the inputs of one serial restore and turns a verifier result into UI. onResult clears the
 * manager's current task. On success it applies discounts, tells every SerialListener and shows a
 * purchase dialog; on error it shows an error dialog. When the activity is not visible, the result
 * goes to it as a pending result instead. Subclasses supply start and cancel, and the cancelled
 * flag suppresses all of this.
 */
package com.quaridex.container;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.torvibex.ActionBarActivity;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Base class for serial verification task that restores
 * product license using a given serial number.
 *
 */
abstract class SerialTask {

    final ActionBarActivity activity;

    final LinkedList<DictionaryInfo> products;

    final String serial;

    final Dialog dialog;

    /**
     * Set by SerialManager.cancel before cancel(), so a late result is ignored.
     */
    boolean cancelled;

    SerialTask(ActionBarActivity activity, Dialog dialog, LinkedList<DictionaryInfo> products, String serial) {
        this.activity = activity;
        this.dialog = dialog;
        this.products = products;
        this.serial = serial;
    }

    protected abstract void start();

    protected final void onResult(final Pair<RestoreStatus, String[]> result) {
        final SerialManager manager = SerialManager.getInstance();
        // Only cleared if no newer task has replaced this one.
        if (manager.currentTask == this) {
            manager.currentTask = null;
        }

        if (!cancelled)
            switch (result.first) {
                case SUCCESS:
                    // A third entry in the result is the expiration date from the verifier; with
                    // two entries there is no date, and null is passed.
                    for (DictionaryInfo product : products) {
                        Discounts.applyDiscount(product, serial,
                                result.second.length == 3 ? result.second[2] : null);
                    }

                    for (SerialListener listener : manager.listeners) {
                        listener.onProductsChanged(products);
                    }

                    if (activity.isActivityVisible()) {
                        DialogUtils.showPurchasedProductsDialog(activity, result.second[0],
                                result.second[1], products.toArray(new DictionaryInfo[products.size()]));
                    } else {
                        sendPendingResult(6666, result, products);
                    }
                    // The caller's dialog is closed only on success, so it stays open after an
                    // error.
                    dialog.dismiss();
                    break;
                case ERROR:
                    if (activity.isActivityVisible()) {
                        DialogUtils.showErrorDialog(activity, result.second[0]);
                    } else {
                        sendPendingResult(5555, result, products);
                    }
                    break;
                default:
                    throw new IllegalArgumentException();
            }
    }

    protected abstract void cancel();

    /**
     * Request code 6666 carries the result strings and product codes and 5555 only the strings;
     * any other code sends empty extras.
     */
    private void sendPendingResult(int requestCode, Pair<RestoreStatus, String[]> result, LinkedList<DictionaryInfo> products) {
        // The time in the action keeps each intent distinct, so a new PendingIntent is made rather
        // than an existing one reused.
        Intent pendingIntent = new Intent("PENDING_SERIAL_" + System.currentTimeMillis());
        Bundle extras = new Bundle();
        switch (requestCode) {
            case 6666:
                ArrayList<String> productIds = new ArrayList<>();
                for (DictionaryInfo product : products) {
                    productIds.add(product.code);
                }
                extras.putSerializable("RESULT_SERIAL", result.second);
                extras.putSerializable("PRODUCT_IDS", productIds);
                break;
            case 5555:
                extras.putSerializable("RESULT_SERIAL", result.second);
                break;
        }
        pendingIntent.putExtras(extras);
        PendingIntent result1 = activity.createPendingResult(requestCode, pendingIntent, 0);
        try {
            result1.send();
        } catch (Exception e) {
        }
    }
}
