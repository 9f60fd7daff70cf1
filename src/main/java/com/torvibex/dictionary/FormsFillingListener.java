/*
 * Applies the same stretching as ContentFillingListener, but its constructor accepts only a
 * MorphoFormsActivity.
 */
package com.torvibex.dictionary;

/**
 * The forms page fills the whole page area, so a swipe anywhere on it is caught.
 */
final class FormsFillingListener extends ContentFillingListener {

    FormsFillingListener(MorphoFormsActivity activity) {
        super(activity);
    }
}
