/*
 * Wraps an executor so that each task runs with its tag stored in a volatile field, readable from
 * other threads, and cleared afterwards. execute is executeFor with a null tag. After shutdown,
 * new tasks are dropped without being run.
 */
package com.evrivo.core;

import java.util.concurrent.ExecutorService;

/**
 * Runs the controller's tasks one after another on an executor; a task may carry a tag (the view
 * that queued it), readable while it runs.
 */
final class SortOrder {

    private final ExecutorService executor;
    private volatile Object currentTag;

    SortOrder(ExecutorService executor) {
        this.executor = executor;
    }

    void execute(Runnable task) {
        executeFor(task, null);
    }

    void executeFor(final Runnable task, final Object tag) {
        // Dropping the task here keeps execute from throwing RejectedExecutionException on a
        // shut-down executor.
        if (executor.isShutdown()) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                currentTag = tag;
                try {
                    task.run();
                } finally {
                    // Cleared in finally, so a task that throws does not leave its tag behind.
                    currentTag = null;
                }
            }
        });
    }

    Object getCurrentTag() {
        return currentTag;
    }

    void shutdown() {
        executor.shutdown();
    }
}
