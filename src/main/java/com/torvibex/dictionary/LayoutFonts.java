/*
 * Walks a view tree depth-first from the root and gives each TextView the default typeface, which
 * is loaded once for the root's context and reused for the whole tree.
 */
package com.torvibex.dictionary;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaridex.container.TypefaceHelper;
import com.quaridex.container.util.FontLoader;

/**
 * Gives every text view of a layout the app's default font.
 */
final class LayoutFonts {
    private LayoutFonts() {
    }

    static void apply(View root) {
        apply(root, FontLoader.getDefault(root.getContext()));
    }

    private static void apply(View view, Typeface typeface) {
        // TextViews are styled and not descended into; views that are neither TextViews nor groups
        // are left alone.
        if (view instanceof TextView) {
            TypefaceHelper.applyTypeface((TextView) view, typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses into every child, so nested groups of any depth are covered.
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        }
    }
}
