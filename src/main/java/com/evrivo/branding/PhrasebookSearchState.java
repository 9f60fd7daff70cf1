/*
 * Answers AbstractSearchState's mode question for each activity: dictionary mode is exactly the
 * inverse of WordsFragmentPhrasebook.usesDrawerNavigation for that activity.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragmentPhrasebook;
import com.evrivo.core.AbstractSearchState;

/**
 * Search state of the phrasebook brands, kept apart for dictionary mode and phrasebook mode
 * (phrasebook mode is when the phrasebook screen navigates with the drawer).
 */
final class PhrasebookSearchState extends AbstractSearchState {

    final BrandSpecs branding;

    PhrasebookSearchState(BrandSpecs branding) {
        this.branding = branding;
    }

    @Override
    protected boolean isDictionaryMode(WordsActivity activity) {
        // Computed from the activity on every call, so a change in navigation switches the mode at
        // once.
        return !WordsFragmentPhrasebook.usesDrawerNavigation(activity);
    }
}
