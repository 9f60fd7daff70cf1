/*
 * Switches the share activity's handle view image: a() shows slide_down_button and b() shows
 * slide_up_button.
 */
package com.torvibex.dictionary;

import com.quaridex.container.R;
import com.sothree.slidinguppanel.g;

final class SlideArrowListener extends g {

    final ShareActivity activity;

    SlideArrowListener(final ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * True selects slide_down_button and false selects slide_up_button.
     */
    private void updateHandleIcon(final boolean opened) {
        this.activity.handleView.setImageResource(opened ? R.drawable.slide_down_button : R.drawable.slide_up_button);
    }

    @Override
    public final void a() {
        updateHandleIcon(true);
    }

    @Override
    public final void b() {
        updateHandleIcon(false);
    }

}
