/*
 * Immutable link target between articles that round-trips through a query string. toString writes
 * the type name, the ids and an optional encoded word, and fromBundle parses them back from a URI
 * stored in a bundle.
 */
package com.evrivo.translation;

import android.net.Uri;
import android.os.Bundle;

import com.evrivo.core.WordItem;

/**
 * Target of a link between articles: link kind, dictionary, article index and the word to
 * highlight there.
 */
public final class ArticleLink {

    public final LinkType type;
    public final int dictionaryId;
    public final int articleId;
    public final String word;

    public ArticleLink(LinkType type, int dictionaryId, int articleId, String word) {
        this.type = type;
        this.dictionaryId = dictionaryId;
        this.articleId = articleId;
        this.word = word;
    }

    public ArticleLink(WordItem item) {
        // From a word item, this makes an ARTICLE link to the item's dictionary and index, with no
        // word.
        this(LinkType.ARTICLE, item.getDictionaryId(), item.getIndex(), null);
    }

    /**
     * Reads the link that a share intent carries as "additional-list-hierarchy://state/link?"
     * followed by toString(); null when the bundle has none or it cannot be read.
     */
    public static ArticleLink fromBundle(Bundle bundle) {
        if (bundle == null || bundle.getString("KEY_BUNDLE_URI_LINK") == null) {
            return null;
        }
        // Any parse problem, such as an unknown type name or a missing or non-numeric id, gives
        // null instead of an exception.
        try {
            Uri uri = Uri.parse(bundle.getString("KEY_BUNDLE_URI_LINK"));
            // The type is matched by enum name, as toString writes it, for example type=SCROLL.
            return new ArticleLink(LinkType.valueOf(uri.getQueryParameter("type")),
                    Integer.parseInt(uri.getQueryParameter("dictionaryId")),
                    Integer.parseInt(uri.getQueryParameter("articleId")),
                    uri.getQueryParameter("word"));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // The word is URI-encoded and left out when null, so fromBundle reads it back as null.
        return "type=" + type.name() + "&dictionaryId=" + dictionaryId + "&articleId=" + articleId
                + (word == null ? "" : "&word=" + Uri.encode(word));
    }
}
