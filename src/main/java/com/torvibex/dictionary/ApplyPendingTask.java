/*
 * Runs as the later delayed step of PendingItemLoader.scheduleLoad and applies the pending word
 * only if the loader is still active and the translator's current word is that same object.
 */
package com.torvibex.dictionary;

final class ApplyPendingTask implements Runnable {
    final PendingItemLoader loader;

    ApplyPendingTask(PendingItemLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        if (this.loader.isActive() && this.loader.pendingItem == this.loader.fragment.translator.getCurrentWord()) {
            this.loader.applyPendingItem();
        }
    }
}
