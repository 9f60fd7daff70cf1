/*
 * Runnable posted by TranslationJsBridge.translate to the main looper. It turns a query and a
 * style index from JavaScript into a dict: URL and hands it to the owning view's handleUrl, which
 * may then open that word.
 */
package com.evrivo.translation;

import com.quaridex.container.util.LanguageCodes;

final class TranslateTask implements Runnable {

    final TranslationJsBridge bridge;
    final String                            query;
    /**
     * A decimal style index held as text; Integer.parseInt reads it, so a non-numeric value throws
     * NumberFormatException.
     */
    final String                            index;

    TranslateTask(TranslationJsBridge bridge, String query, String index) {
        this.bridge = bridge;
        this.query = query;
        this.index = index;
    }

    @Override
    public final void run() {
        final TranslationJsBridge jsBridge = this.bridge;
        final String s = this.query;
        // The language code comes from the language of the style at that index in the session's
        // current dictionary.
        final String fromLangCode = String.valueOf(
                LanguageCodes
                        .toCode(((SldStyleInfo) (((TranslationViewBase) jsBridge.owner)
                                .session.getCurrentDictionary().getStyles().get(
                                        Integer.parseInt(index)))).getLanguage().languageId)
                                        );
        final StringBuffer stringBuffer = new StringBuffer();

        // Characters that CharFilter marks as ignored are dropped; all other characters keep their
        // order.
        for (int i = 0; i < s.length(); ++i) {

            if (!CharFilter.isIgnored(s.charAt(i))) {
                stringBuffer.append(s.charAt(i));
            }
        }

        // Example: dictionary id 5, language code 2 and query cat give "dict:/5?lang=2#cat".
        this.bridge.owner.handleUrl("dict:/"
                +
                ((TranslationViewBase) this.bridge.owner).session
                .getCurrentDictionary().getId()
                + "?lang="
                +
                fromLangCode
                + "#"
                + stringBuffer
                );
    }
}
