/*
 * Lets a translation view ask for the data behind the article it currently shows.
 */
package com.evrivo.translation;

import com.evrivo.translation.article.ArticleBlock;

/**
 * What a translation view is told about the article it shows: its blocks, its dictionary and,
 * for a service article, the translation pair it belongs to.
 */
public interface TranslationCallback {

    Iterable<ArticleBlock> getBlocks();

    int getDictionaryId();

    Translation getTranslation();
}
