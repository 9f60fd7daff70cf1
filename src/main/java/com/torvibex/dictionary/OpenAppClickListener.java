/*
 * On click, launches the product returned by LaunchApplication.getCurrentProduct. The fragment's
 * activity must be an ActionBarActivity, or the cast throws.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.ActionLauncher;
import com.torvibex.ActionBarActivity;

final class OpenAppClickListener implements View.OnClickListener {
    final TranslationFragment fragment;

    OpenAppClickListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ActionLauncher.launchProduct((ActionBarActivity) this.fragment.getActivity(), LaunchApplication.getCurrentProduct());
    }
}
