/*
 * Stateless static helpers that walk a view tree to set visibility by tag, and fill an EditText
 * with the cursor left after the text.
 */
package com.quaridex.container.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * View helpers: visibility of tagged views, and text put in an input with the cursor at its end.
 */
public final class ViewVisibility {

    private ViewVisibility() {
    }

    /** Every view in the tree whose tag equals the given one gets the visibility. */
    public static void setByTag(View root, String tag, int visibility) {
        // The root itself is matched first, then its children depth-first; tag must not be null,
        // and views whose tag is not an equal String are left as they are.
        if (tag.equals(root.getTag()))
            root.setVisibility(visibility);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++)
                setByTag(group.getChildAt(i), tag, visibility);
        }
    }

    public static void setText(EditText input, String text) {
        input.setText(text);
        // The length is read back from the input, so null text gives position 0; for "hello" the
        // cursor lands at 5.
        input.setSelection(input.getText().length());
    }

    public static void applyText(EditText input, String text) {
        setText(input, text);
    }
}
