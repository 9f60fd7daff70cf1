package com.evrivo.core.search;

/**
 * The help pages of HelpActivity: one per search mode, one on all search modes and one on the
 * quick-access inputs. The name is passed in the "type" extra.
 */
public enum HelpType {
    DEFAULT, FULL_TEXT, FUZZY, ANAGRAM, WILL_CARD, GOOGLES, PENREADER, VOICE, ALL_SEARCH, ALL_INPUT
}
