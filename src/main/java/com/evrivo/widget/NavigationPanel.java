/*
 * Fills the translate screen's bar with the list title and the 1-based word position, and sends
 * clicks on the bar to the caller.
 */
package com.evrivo.widget;

import android.view.View;
import android.widget.TextView;

import com.quaridex.container.R;

/**
 * Bar of the translate screen naming the word list and the word's place in it; a click on it goes
 * to the given listener.
 */
public final class NavigationPanel {

    private final View view;

    public NavigationPanel(View view) {
        this.view = view;
    }

    public void update(CharSequence listTitle, int wordIndex, View.OnClickListener listener) {
        // The view may itself be the text or hold it under the name id; if neither, text stays
        // null and only the listener is set.
        TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(R.id.name);
        if (text != null) {
            // wordIndex is 0-based: title "Verbs" with index 4 shows "Verbs (5)", and a null title
            // shows just "5".
            text.setText(listTitle == null ? String.valueOf(wordIndex + 1) : listTitle + " (" + (wordIndex + 1) + ")");
        }
        // Set on the whole bar rather than the text alone; a null listener removes any earlier
        // one.
        view.setOnClickListener(listener);
    }
}
