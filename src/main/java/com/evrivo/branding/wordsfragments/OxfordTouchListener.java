/*
 * Same select-all behaviour as GrammarTouchListener, with the constructor narrowed to accept only
 * WordsFragmentOxfordGrammar.
 */
package com.evrivo.branding.wordsfragments;

/**
 * Tablets: a tap on the search field selects the whole query, so typing replaces it; the tap
 * itself goes on to the field.
 */
final class OxfordTouchListener extends GrammarTouchListener {

    OxfordTouchListener(WordsFragmentOxfordGrammar fragment) {
        super(fragment);
    }
}
