/*
 * Delays the display of a newly translated word. scheduleLoad records the translator's current
 * word, then posts a menu and tab refresh after 277 ms and a full apply after delayId ms, while
 * onReady may apply the word earlier. Both paths end in applyPendingItem, which runs at most once
 * per scheduleLoad.
 */
package com.torvibex.dictionary;

import android.os.Bundle;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.util.NetworkUtils;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationListener;

final class PendingItemLoader implements TranslationListener {
    /**
     * The delay in milliseconds for ApplyPendingTask, fixed at 1111.
     */
    private final long delayId;
    WordItem pendingItem;
    final TranslationFragment fragment;
    /**
     * Cleared by scheduleLoad and set by applyPendingItem, so the word is applied once, whether
     * onReady or the delayed task gets there first.
     */
    private boolean loaded;

    PendingItemLoader(TranslationFragment fragment) {
        this.fragment = fragment;
        this.delayId = 1111;
    }

    final void applyPendingItem() {
        // Identity is compared, not equality, so a newer word object, even one with equal content,
        // stops the apply.
        if (!this.loaded && this.pendingItem == this.fragment.translator.getCurrentWord()) {
            this.loaded = true;
            Bundle b = new Bundle();
            // Only the "flags" bundle carries over from the old arguments; everything else is
            // rebuilt from the pending word.
            if (this.fragment.arguments != null && this.fragment.arguments.containsKey("flags")) {
                b.putBundle("flags", this.fragment.arguments.getBundle("flags"));
            }
            this.fragment.arguments = ActionLauncher.buildArguments(this.pendingItem, b);
            this.fragment.showCurrentTitle(this.pendingItem);
            if (this.fragment.handheldToolbar != null) {
                this.fragment.handheldToolbar.attach();
                this.fragment.handheldToolbar.navBar.setVisibility(this.fragment.translator.canGoBack(), this.fragment.translator.canGoForward());
            }
            if (this.fragment.tabsView != null) {
                TranslationTabs.rebuildTabs(this.fragment.tabsView);
            }
            this.fragment.updateExpandState();
            // applyTranslationState runs only when setSuspended(false) returns false.
            if (!this.fragment.setSuspended(false)) {
                this.fragment.applyTranslationState();
            }
        }
    }

    @Override
    public final boolean isActive() {
        // True only while the fragment is not menu-locked, not idle, and its activity is not
        // finishing.
        return !this.fragment.menuLocked && !this.fragment.idle && !this.fragment.activity.isFinishing();
    }

    @Override
    public final void scheduleLoad() {
        this.loaded = false;
        this.pendingItem = this.fragment.translator.getCurrentWord();
        this.fragment.handler.postDelayed(new InvalidateMenuTask(this), 277);
        this.fragment.handler.postDelayed(new ApplyPendingTask(this), this.delayId);
    }

    @Override
    public final void onReady() {
        if (isActive()) {
            applyPendingItem();
        }
    }

    @Override
    public final void onHide() {
        // Detaches the fragment view through NetworkUtils before suspending the fragment.
        NetworkUtils.detach(this.fragment.getView());
        this.fragment.setSuspended(true);
    }
}
