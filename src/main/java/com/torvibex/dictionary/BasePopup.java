/*
 * A PopupWindow base class for the app's popups: focusable, closed by a tap outside, with a white
 * background, and it keeps its context for subclasses.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * Popup window that keeps the context it was made with.
 */
class BasePopup extends PopupWindow {
    /**
     * Protected, so subclasses can build their content views with it.
     */
    protected final Context context;

    BasePopup(Context context) {
        super(context);
        this.context = context;
        // A tap outside closes the popup.
        setOutsideTouchable(true);
        // Focusable, so the popup receives key events such as Back, which dismisses it.
        setFocusable(true);
        // a light card, on which the rows' dark labels read
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
