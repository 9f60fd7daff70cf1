package com.torvibex.dictionary;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Popup window that keeps the context it was made with.
 */
class BasePopup extends PopupWindow {
    protected final Context context;

    BasePopup(Context context) {
        super(context);
        this.context = context;
        // A tap outside closes the popup.
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
