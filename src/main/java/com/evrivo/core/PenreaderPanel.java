/*
 * Builds a pen reader view at construction. The activity must be both a DictionaryHost and a
 * SearchScreen, or the casts throw ClassCastException. Recognised text goes into the screen's
 * search input, and the view starts GONE. isOpen is true only while the view is VISIBLE.
 */
package com.evrivo.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.application.PenReaderInApp.PenReaderView;
import com.quaridex.container.R;
import com.quaridex.container.util.NetworkUtils;

/**
 * The panel the pen reader writes in, laid over the word list; hidden until shown. It looks words up
 * in the screen's dictionary and writes the recognised word into the screen's search field.
 */
public final class PenreaderPanel {

    private final PenReaderView view;

    public PenreaderPanel(Activity activity) {
        view = new PenReaderView(activity, new PenReaderInputAdapter(activity, (DictionaryHost) activity), null, true,
                NetworkUtils.getKeyboardLayout(activity), true, R.drawable.sym_keyboard_space, R.drawable.arrow_down_float);
        view.setExternalEditText(((SearchScreen) activity).getSearchInput());
        // Fills its parent so the panel covers the word list under it.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.GONE);
    }

    public boolean isAvailable() {
        // view is final and set in the constructor, so once a panel exists this is true.
        return view != null;
    }

    public View getView() {
        return view;
    }

    public boolean isOpen() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        // INVISIBLE, not GONE, so the hidden view keeps its place in the layout; clearView then
        // empties it.
        view.setVisibility(View.INVISIBLE);
        view.clearView();
    }
}
