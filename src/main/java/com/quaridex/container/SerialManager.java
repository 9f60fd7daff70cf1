package com.quaridex.container;

import android.app.Dialog;

import com.torvibex.ActionBarActivity;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.HashSet;
import java.util.LinkedList;

/**
 * Singleton for restoring product license
 * using a given serial number.
 *
 */
public final class SerialManager {

    /**
     * Lazily created on first getInstance call; the check and assignment are not synchronized.
     */
    private static SerialManager instance;

    /**
     * Duplicate registrations collapse to one because this is a set, and iteration order is
     * unspecified.
     */
    HashSet<SerialListener> listeners = new HashSet<SerialListener>(2);

    /** Currently running task */
    SerialTask currentTask;

    private SerialManager() {
    }

    /**
     * @return {@link SerialManager} instance
     */
    public static SerialManager getInstance() {
        // Creates the single instance on first use; later calls return the same object.
        if (instance == null) {
            instance = new SerialManager();
        }

        return instance;
    }

    /**
     * Registers listener to be informed about restored products
     */
    public final void addListener(SerialListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes listener from event list
     */
    public final void removeListener(SerialListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts serial number verification.
     *
     * @param activity     activity
     * @param progress     dialog dismissed on success
     * @param products     list of products to restore
     * @param serialNumber serial number
     */
    public final void start(ActionBarActivity activity, Dialog progress, LinkedList<DictionaryInfo> products, String serialNumber) {
        // Only one task runs at a time; any running task is marked cancelled and stopped before
        // the new one starts.
        cancel();
        currentTask = new ProgressSerialTask(activity, progress, products, serialNumber);
        currentTask.start();
    }

    public final void cancel() {
        if (currentTask != null) {
            // The flag is set before cancel so a result that is already queued is ignored by
            // onResult.
            currentTask.cancelled = true;
            currentTask.cancel();
            currentTask = null;
        }
    }

}
