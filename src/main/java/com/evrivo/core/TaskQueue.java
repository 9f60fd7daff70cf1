/*
 * Runs posted runnables one at a time, in the order they were added, on one background thread that
 * starts in the constructor.
 */
package com.evrivo.core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The controller's engine thread: runnables added are run in order on it.
 */
final class TaskQueue {

    private final HandlerThread thread;
    private final Handler handler;

    TaskQueue(DictionaryController controller) {
        thread = new HandlerThread("dictionary-engine");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    void add(Runnable runnable) {
        handler.post(runnable);
    }

    void quit() {
        // Stops the looper. Runnables still waiting are dropped, and later add calls are never
        // run.
        thread.quit();
    }
}
