/*
 * Adds no behaviour: the constructor only hands the DictionarySet to DialogHelper.
 */
package com.evrivo.branding;

import com.evrivo.core.DialogHelper;
import com.evrivo.core.DictionarySet;

/**
 * The direction dialog of the Cambridge Russian/Polish/Turkish brand.
 */
final class FilterAdapter extends DialogHelper {

    FilterAdapter(DictionarySet dictionarySet) {
        super(dictionarySet);
    }
}
