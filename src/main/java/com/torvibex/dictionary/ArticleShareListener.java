/*
 * Turns an article picked in a dialog into an ARTICLE link. The link is built from the item's
 * dictionary id and article index, with the last argument null, and is handed to the engine
 * listener's onResult.
 */
package com.torvibex.dictionary;

import com.evrivo.branding.dialog.ArticleActionListener;
import com.evrivo.core.WordItem;
import com.evrivo.translation.ArticleLink;
import com.evrivo.translation.LinkType;

final class ArticleShareListener implements ArticleActionListener {
    final TranslationFragment fragment;

    ArticleShareListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onArticleChosen(WordItem item) {
        this.fragment.engine.getListener().onResult(new ArticleLink(LinkType.ARTICLE, item.getDictionaryId(), item.getArticleIndex(), null));
    }
}
