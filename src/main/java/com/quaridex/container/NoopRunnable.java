/*
 * Runnable that does nothing, passed by EditClickListener to the product download dialog.
 */
package com.quaridex.container;

final class NoopRunnable
        implements Runnable {
    final EditClickListener owner;

    NoopRunnable(final EditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
