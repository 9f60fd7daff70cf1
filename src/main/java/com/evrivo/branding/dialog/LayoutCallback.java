/*
 * Runs once, after the registration dialog's next layout pass.
 */
package com.evrivo.branding.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * Once the dialog is laid out, scrolls it down to the serial number field (the serial input mode).
 */
final class LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {

    final RegisterDialog dialog;
    final ScrollView layout;

    LayoutCallback(RegisterDialog dialog, ScrollView layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed first, since global layout events keep firing and the scroll and selection
        // should happen only once.
        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The scroll waits for layout because the content height is known only then.
        layout.fullScroll(View.FOCUS_DOWN);
        dialog.selectSerialOption();
    }
}
