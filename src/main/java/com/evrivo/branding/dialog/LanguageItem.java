/*
 * Pairs a picker row's DictionaryInfo with its label; both fields are filled after construction.
 */
package com.evrivo.branding.dialog;

import com.evrivo.core.DeviceInfo;
import com.quaridex.container.catalog.DictionaryInfo;

/**
 * One row of the language picker: a catalog product and the label shown for it.
 */
final class LanguageItem {
    final LangsPictureDictionaryDialog dialog;
    DictionaryInfo product;
    String label;

    LanguageItem(LangsPictureDictionaryDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Language id of the product's target language, as stored by AppPreferences.
     */
    int getLanguageCode() {
        // product must be set by now; its langTo code is mapped through DeviceInfo.fromCode to a
        // language id.
        return DeviceInfo.fromCode(product.langTo).languageId;
    }
}
