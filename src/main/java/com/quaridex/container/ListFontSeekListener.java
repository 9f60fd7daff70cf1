/*
 * Updates the sample list text size as the list bar moves. User moves with the match box checked
 * also move the article bar to the same relative position.
 */
package com.quaridex.container;

import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quaridex.container.util.ResourceUtils;

final class ListFontSeekListener implements SeekBar.OnSeekBarChangeListener {

    final FontSettingsController controller;

    final SeekBar articleBar;

    final SeekBar listBar;

    ListFontSeekListener(FontSettingsController controller, SeekBar articleBar, SeekBar listBar) {
        this.controller = controller;
        this.articleBar = articleBar;
        this.listBar = listBar;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float stepfont = (SettingsFontFragment.LIST_TEXT_MAX - SettingsFontFragment.LIST_TEXT_MIN)
                / SettingsFontFragment.SEEK_STEPS;
        // Linear in progress: LIST_TEXT_MIN at 0 and LIST_TEXT_MAX at SEEK_STEPS, matching
        // saveChanges.
        float size = SettingsFontFragment.LIST_TEXT_MIN + stepfont * progress;

        TextView textView = (TextView) controller.view.findViewById(ResourceUtils.getId("listtextv"));
        textView.setTextSize(size);

        // Mirroring only user moves keeps the article bar's own listener, which sees fromUser
        // false, from copying the value back.
        if (fromUser) {
            CheckBox matchFontView = (CheckBox) controller.view.findViewById(
                    ResourceUtils.getId("fontmatch"));
            if (matchFontView != null && matchFontView.isChecked()) {
                int newProgress = listBar.getProgress();
                // Integer scaling truncates: progress 14 of 40 on an article bar of max 30 gives
                // 420/40 = 10.
                articleBar.setProgress(newProgress * articleBar.getMax() / listBar.getMax());
            }
        }
    }
}
