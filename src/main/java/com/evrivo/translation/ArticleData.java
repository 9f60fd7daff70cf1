/*
 * Holder of a built article's HTML, its fixed block list and its dictionary id, serving as a
 * TranslationCallback whose translation is always null.
 */
package com.evrivo.translation;

import com.evrivo.translation.article.ArticleBlock;

import java.util.List;

/**
 * A built article: its page HTML, its blocks and the dictionary it comes from.
 */
public final class ArticleData implements TranslationCallback {

    private final int dictionaryId;
    private final List<ArticleBlock> blocks;
    private String content;

    public ArticleData(int dictionaryId, String content, List<ArticleBlock> blocks) {
        this.dictionaryId = dictionaryId;
        this.content = content;
        // The block list is stored as given and returned as it is, so callers share it.
        this.blocks = blocks;
    }

    public String getContent() {
        return content;
    }

    /**
     * Only the content can change after construction, so the HTML can be replaced while the blocks
     * and the dictionary stay.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public List<ArticleBlock> getBlocks() {
        return blocks;
    }

    @Override
    public int getDictionaryId() {
        return dictionaryId;
    }

    /**
     * Articles built from the engine are no service articles of a stored pair.
     */
    @Override
    public Translation getTranslation() {
        return null;
    }
}
