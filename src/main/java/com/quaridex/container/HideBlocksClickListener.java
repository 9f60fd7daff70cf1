/*
 * Opens the hide-blocks settings screen from the settings fragment, passing MenuSection.CONTAINER
 * under extra key "w", the same key OpenMyViewRunnable2 uses.
 */
package com.quaridex.container;

import android.content.Intent;
import android.view.View;

import com.torvibex.MenuSection;
import com.torvibex.dictionary.SettingsHideBlocksActivity;

final class HideBlocksClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    HideBlocksClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity((new Intent(this.fragment.getActivity(), SettingsHideBlocksActivity.class)).putExtra("w", MenuSection.CONTAINER));
    }
}
