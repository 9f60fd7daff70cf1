/*
 * Takes the head of the controller's pending-task deque, throws the rest away, and runs the one it
 * took.
 */
package com.evrivo.core;

/**
 * Runs the newest pending translate request and drops the older ones.
 */
final class PendingTaskRunner implements Runnable {

    private final DictionaryController controller;

    PendingTaskRunner(DictionaryController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Runnable task;
        // Taking the head and clearing in one locked block means any request queued after the lock
        // is released stays pending for the next run.
        synchronized (controller.pendingTasks) {
            task = controller.pendingTasks.pollFirst();
            controller.pendingTasks.clear();
        }
        // Runs outside the lock, so new requests can be queued while this one works.
        if (task != null) task.run();
    }
}
