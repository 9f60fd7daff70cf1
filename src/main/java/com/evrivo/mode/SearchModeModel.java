/*
 * Holds the ordered list of search modes a mode popup shows, copied from an array at construction.
 */
package com.evrivo.mode;

import com.evrivo.core.search.SearchMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The modes a mode popup offers, in order.
 */
public class SearchModeModel {

    private final List<SearchMode> modes;

    public SearchModeModel(SearchMode[] modes) {
        // The array is copied into an ArrayList, so the caller's array stays apart; a null array
        // throws here.
        this.modes = new ArrayList<SearchMode>(Arrays.asList(modes));
    }

    /**
     * This returns the model's own list, so changing it changes what the popup offers.
     */
    public List<SearchMode> getModes() {
        return modes;
    }
}
