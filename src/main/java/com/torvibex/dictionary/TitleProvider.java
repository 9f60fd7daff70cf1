/*
 * Supplies the find-on-page text. The brand is asked for the dictionary variant only in dictionary
 * mode, and only when a current word exists and is not a folder.
 */
package com.torvibex.dictionary;

import android.content.Context;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.WordItem;

final class TitleProvider implements TitleSource {
    final TranslationFragment fragment;
    private final boolean dictionaryMode;

    TitleProvider(TranslationFragment fragment) {
        this.fragment = fragment;
        // The mode is read once here, so a later change of dictionary type is not seen.
        this.dictionaryMode = DictionaryType.current() == DictionaryType.DICTIONARY;
    }

    @Override
    public final String getTitle(Context context) {
        WordItem item = null;
        // A null translator yields no word, which selects the non-dictionary text.
        if (fragment.translator != null) {
            item = fragment.translator.getCurrentWord();
        }
        return BrandSpecs.getInstance().getFindOnPageText(context, dictionaryMode && item != null && BrandSpecs.getInstance().isNotFolder(item));
    }
}
