/*
 * Identifies the text templates a TextProvider may supply. contains reports whether this key is
 * among the given ones and returns false for an empty argument list.
 */
package com.quaridex.container;

public enum TextKey {
    ABOUT_BODY,
    NEWS_ITEM,
    NEWS_BODY,
    ARTICLE_BODY,
    ARTICLE_STYLE_INFO,
    ARTICLE_SETTING_PREVIEW,
    FLASHCARDS_FRONT_BODY,
    RESTORE_PURCHASES_FAQ_BODY,
    MANAGE_HOWTO,
    PRODUCT_DESCRIPTION,
    SEARCH_AND_INPUT_DESCRIPTION,
    WORDS_INPUT,
    WORD_ITEM,
    NO_MATCH;

    public final boolean contains(TextKey ... ids) {
        boolean contains = false;

        for (TextKey k : ids) {
            if (k == this) {
                contains = true;
                break;
            }
        }

        return contains;
    }
}
