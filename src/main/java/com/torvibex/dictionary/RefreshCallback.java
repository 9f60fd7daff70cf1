/*
 * A restore-purchases listener created by SettingsClickListener that shows the fragment's demo
 * banner again when its getDialogType hook fires.
 */
package com.torvibex.dictionary;

import com.quaridex.container.EmptyRestoreListener;

final class RefreshCallback extends EmptyRestoreListener {
    final SettingsClickListener owner;

    RefreshCallback(SettingsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void getDialogType() {
        TranslationFragment.showDemoBanner(this.owner.fragment);
    }
}
