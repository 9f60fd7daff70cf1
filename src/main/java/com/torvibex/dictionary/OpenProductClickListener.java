/*
 * Launches the product returned by LaunchApplication.getCurrentProduct when clicked. The
 * fragment's current activity is cast to ActionBarActivity, so any other activity type throws.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.ActionLauncher;
import com.torvibex.ActionBarActivity;

final class OpenProductClickListener implements View.OnClickListener {
    final TranslationFragment fragment;

    OpenProductClickListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ActionLauncher.launchProduct((ActionBarActivity) this.fragment.getActivity(), LaunchApplication.getCurrentProduct());
    }
}
