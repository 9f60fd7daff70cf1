/*
 * The first delayed step of PendingItemLoader.scheduleLoad, run 277 ms later. If the loader is
 * active and the same word is still current, it records whether that word needs a menu refresh,
 * rebuilds the menu only in that case, and rebuilds the tabs.
 */
package com.torvibex.dictionary;

final class InvalidateMenuTask implements Runnable {
    final PendingItemLoader loader;

    InvalidateMenuTask(PendingItemLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        if (this.loader.isActive() && this.loader.pendingItem != null) {
            if (this.loader.pendingItem == this.loader.fragment.translator.getCurrentWord()) {
                this.loader.fragment.refreshPending = this.loader.pendingItem.requiresMenuUpdate();
                if (this.loader.fragment.refreshPending) {
                    this.loader.fragment.activity.supportInvalidateOptionsMenu();
                }
                if (this.loader.fragment.tabsView != null) {
                    // Tabs are rebuilt whenever the tab view exists, whether or not the menu
                    // changed.
                    TranslationTabs.rebuildTabs(this.loader.fragment.tabsView);
                }
            }
        }
    }
}
