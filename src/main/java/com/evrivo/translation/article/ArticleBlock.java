/*
 * Immutable named piece of article HTML; TranslationBuilder fills both name and type with the
 * block name and content with the block's inner HTML.
 */
package com.evrivo.translation.article;

/**
 * A named block of an article (for example "about" or "practical_pronunciation") with its HTML.
 */
public final class ArticleBlock {

    public final String name;
    /** Kind of the block; for blocks from the engine it is the block name. */
    public final String type;
    public final String content;

    public ArticleBlock(String name, String type, String content) {
        this.name = name;
        this.type = type;
        this.content = content;
    }
}
