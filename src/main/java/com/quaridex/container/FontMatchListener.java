/*
 * Stores the match box state under key_match_font and, once it is checked with a list bar present,
 * moves the article bar to the list bar's relative position.
 */
package com.quaridex.container;

import android.widget.CompoundButton;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.quaridex.container.util.ResourceUtils;

final class FontMatchListener implements CompoundButton.OnCheckedChangeListener {

    final FontSettingsController controller;

    final SeekBar articleBar;

    final SeekBar listBar;

    FontMatchListener(FontSettingsController controller, SeekBar articleBar, SeekBar listBar) {
        this.controller = controller;
        this.articleBar = articleBar;
        this.listBar = listBar;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        controller.prefs.edit().putBoolean("key_match_font", isChecked).commit();

        CheckBox matchFontView = (CheckBox) controller.view.findViewById(ResourceUtils.getId("fontmatch"));
        if (matchFontView != null) {
            if (matchFontView.isChecked() && listBar != null) {
                int progress = listBar.getProgress();
                // Scaling truncates: list progress 7 of 20 on an article bar of max 30 gives
                // 210/20 = 10. The article listener sees fromUser false, so it only reloads the
                // preview.
                articleBar.setProgress(progress * articleBar.getMax() / listBar.getMax());
            }
        }
    }
}
