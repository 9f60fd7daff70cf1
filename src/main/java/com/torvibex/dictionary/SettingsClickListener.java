/*
 * On click, starts a purchase restore from the fragment's activity, passing false and a
 * RefreshCallback that shows the demo banner again when its hook fires.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.ActionLauncher;

final class SettingsClickListener implements View.OnClickListener {
    final TranslationFragment fragment;

    SettingsClickListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RefreshCallback callback = new RefreshCallback(this);
        ActionLauncher.restorePurchases(this.fragment.activity, false, callback);
    }
}
