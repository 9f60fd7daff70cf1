package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.R;
import com.evrivo.widget.FillingListener;
import com.evrivo.widget.SwitcherLayout;

/**
 * The article page fills the whole page area, so a swipe anywhere on it is caught.
 */
final class ContentFillingListener implements FillingListener {

    private final TranslateActivity activity;

    ContentFillingListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilled(SwitcherLayout layout, int width, int height) {
        View web = layout.findViewById(R.id.translate_web);
        if (web != null && !activity.isFinishing())
            web.setMinimumHeight(height);
    }
}
