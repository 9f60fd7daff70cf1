/*
 * Called by a SwitcherLayout once its area has a size, it sets the translate_web view's minimum
 * height to that height, so the page view covers the whole area even when its content is short.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.view.View;

import com.quaridex.container.R;
import com.evrivo.widget.FillingListener;
import com.evrivo.widget.SwitcherLayout;

/**
 * The article (or forms) page fills the whole page area, so a swipe anywhere on it is caught.
 */
class ContentFillingListener implements FillingListener {

    private final Activity activity;

    ContentFillingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilled(SwitcherLayout layout, int width, int height) {
        View web = layout.findViewById(R.id.translate_web);
        // Nothing is stretched when the layout holds no such view or the activity is already
        // finishing.
        if (web != null && !activity.isFinishing())
            web.setMinimumHeight(height);
    }
}
