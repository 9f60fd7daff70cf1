/*
 * Inflater factory that replaces every ListView tag in a layout with the view the fragment's
 * createView returns, so each picture fragment gets its own grid. Every other tag goes to the
 * fallback factory. When there is no fallback it returns null, which leaves the view to the
 * inflater's default creation.
 */
package com.evrivo.branding.wordsfragments;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.View;

/**
 * Inflation of the picture dictionary screens: the word list of the layout becomes the fragment's
 * own picture grid; every other view is left to the inflater's former factory.
 */
final class PictureViewFactory implements LayoutInflaterFactory {

    final WordsFragmentPONSPictureDictionary fragment;
    final LayoutInflaterFactory fallback;

    PictureViewFactory(WordsFragmentPONSPictureDictionary fragment, LayoutInflaterFactory fallback) {
        this.fragment = fragment;
        this.fallback = fallback;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Both spellings are checked because a layout may name the class bare or with its package.
        if ("ListView".equals(name) || "android.widget.ListView".equals(name)) {
            return fragment.createView(context, attrs);
        }
        return fallback != null ? fallback.onCreateView(parent, name, context, attrs) : null;
    }
}
