/*
 * On each news box change, stores the setting and sends an ENABLE_NEWS or DISABLE_NEWS event with
 * NEWS. It then has NewsManager refresh.
 */
package com.quaridex.container;

import android.content.Context;
import android.widget.CompoundButton;

import com.torvibex.component.news.NewsManager;
import com.evrivo.settings.SettingsActivity;
import com.torvibex.dictionary.LaunchApplication;

final class NewsCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment fragment;

    final Context context;

    NewsCheckListener(SettingsFragment SettingsFragment, Context context) {
        this.fragment = SettingsFragment;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored first, so the refresh below runs after the new value is set.
        SettingsActivity.setNewsEnabled(isChecked);

        LaunchApplication.getInstance().getEvrivoService().sendEvent(
                isChecked ? "ENABLE_NEWS" : "DISABLE_NEWS", "NEWS");

        NewsManager.getInstance().refresh(context);
    }
}
