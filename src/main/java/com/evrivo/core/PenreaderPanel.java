package com.evrivo.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The panel the pen reader writes in, laid over the word list; hidden until shown.
 */
public final class PenreaderPanel {

    private final FrameLayout view;

    public PenreaderPanel(Activity activity) {
        view = new FrameLayout(activity);
        view.setVisibility(View.GONE);
    }

    public boolean isAvailable() {
        return view != null;
    }

    public View getView() {
        return view;
    }

    public boolean isOpen() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
