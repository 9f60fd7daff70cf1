/*
 * Wraps a full-screen, focusable PopupWindow holding the inflated flash card view. Callers fill
 * the content view, call show with any view of the target window, and close the popup with dismiss
 * or close. However the window closes, the dismiss listener is told if one is set.
 */
package com.evrivo.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quaridex.container.R;

/**
 * Popup with the flash card adding view (card grid and preview), shown over the anchor's window.
 */
public final class PopupWidget {

    private final PopupWindow window;
    private PopupDismissListener dismissListener;

    public PopupWidget(Context context) {
        // Inflated with a null parent, so the root's own layout params are dropped and the
        // window's MATCH_PARENT size applies instead.
        View content = LayoutInflater.from(context).inflate(R.layout.mflashcard_detail_settings_view, null);
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Colour 0 gives a fully transparent background drawable behind the content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The field is read when the window closes, so a listener set after construction,
                // or even after show, is still called.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public View getContentView() {
        return window.getContentView();
    }

    public void setDismissListener(PopupDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show(View anchor) {
        // Centred with no offset, so only the anchor's window is used, not its position on screen.
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        window.dismiss();
    }

    /** Closes the popup when it shows; true when it did. */
    public boolean close() {
        // Unlike dismiss, this reports whether anything was closed and does nothing when the popup
        // is already hidden.
        if (!window.isShowing())
            return false;
        window.dismiss();
        return true;
    }
}
