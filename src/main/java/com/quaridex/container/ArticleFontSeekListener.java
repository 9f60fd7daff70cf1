/*
 * Turns each move of the article font bar into a font size and reloads the preview WebView with
 * HTML for that size. When the user moves it with the match box checked, the list bar follows to
 * the same relative position.
 */
package com.quaridex.container;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.quaridex.container.util.ResourceUtils;

final class ArticleFontSeekListener implements SeekBar.OnSeekBarChangeListener {

    final FontSettingsController controller;

    final WebView webView;

    final SeekBar listBar;

    final SeekBar articleBar;

    ArticleFontSeekListener(FontSettingsController controller, WebView webView, SeekBar listBar, SeekBar articleBar) {
        this.controller = controller;
        this.webView = webView;
        this.listBar = listBar;
        this.articleBar = articleBar;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Sizes start at FONT_SIZE_MIN and rise by equal steps, rounded up. With bounds 10 and 30
        // and 40 steps, each step is 0.5, so progress 15 yields ceil(7.5)+10 = 18.
        double step = ((double) SettingsFontFragment.FONT_SIZE_MAX - SettingsFontFragment.FONT_SIZE_MIN)
                / SettingsFontFragment.SEEK_STEPS;
        int cfont = (int) Math.ceil(step * progress) + SettingsFontFragment.FONT_SIZE_MIN;

        webView.loadDataWithBaseURL("shdd:/translation", FontSettingsController.buildHtml(cfont), "text/html",
                null, null);

        // Only user moves are mirrored; the list bar's own listener then sees fromUser false, so
        // the bars do not copy each other back.
        if (fromUser) {
            CheckBox matchFontView = (CheckBox) controller.view.findViewById(
                    ResourceUtils.getId("fontmatch"));
            if (matchFontView != null && matchFontView.isChecked() && listBar != null) {
                int newProgress = articleBar.getProgress();
                // Integer scaling from the article bar to the list bar.
                listBar.setProgress(newProgress * listBar.getMax() / articleBar.getMax());
            }
        }
    }
}
