/*
 * Owns the TranslationBuilder of the current article and guards it with the object lock, so
 * prepare, handleEntry and getArticle can be called from different threads. prepare must come
 * first; pieces that arrive before it, or after reset, are dropped. getArticle finishes the
 * builder on its first call and caches the ArticleData, so pieces that arrive later no longer
 * change the article it returns.
 */
package com.evrivo.translation;

import android.content.Context;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.article.ArticleBlock;
import com.evrivo.translation.entry.TranslationEntry;

import java.util.Collections;

/**
 * Builds the article the session opens: prepare() starts it for an item, the engine's pieces
 * come in through handleEntry(), and getArticle() hands out the finished page.
 */
public final class Translator {

    private final Context context;
    private TranslationBuilder builder;
    private WordItem item;
    private ArticleData article;

    public Translator(Context context) {
        this.context = context;
    }

    public synchronized void prepare(Dictionary dictionary, WordItem item) {
        this.item = item;
        // Clearing the cached article makes the next getArticle build from the new builder.
        this.article = null;
        builder = new TranslationBuilder(context);
        builder.setSettings(dictionary.getStyles());
        builder.setDictionary(dictionary);
        builder.setItem(item);
    }

    public synchronized void handleEntry(TranslationEntry entry) {
        // With no prepared builder (none yet, or after reset or showStartPage), the piece is
        // dropped.
        if (builder != null) {
            builder.append(entry);
        }
    }

    /**
     * Drops the article being built; a page change calls this so old pieces go nowhere.
     */
    public synchronized void reset() {
        builder = null;
        article = null;
    }

    /**
     * The start page is an empty article.
     */
    public synchronized void showStartPage() {
        item = null;
        builder = null;
        article = new ArticleData(-1, "<html><body></body></html>", Collections.<ArticleBlock>emptyList());
    }

    public synchronized ArticleData getArticle() {
        if (article == null) {
            if (builder == null) {
                // With neither an article nor a builder, an empty page with id -1 is returned and
                // nothing is cached.
                return new ArticleData(-1, "", Collections.<ArticleBlock>emptyList());
            }
            builder.finish();
            // Built once; the cached article lasts until prepare, reset or showStartPage.
            article = new ArticleData(item.getDictionaryId(), builder.getText(), builder.getBlocks());
        }
        return article;
    }

    public synchronized HeaderText getHeader() {
        if (item == null) {
            return new HeaderText("", "");
        }
        return BrandSpecs.getInstance().getTranslationHeader(item, item, null);
    }

    /**
     * HTML of the article's "about" block, or null when it has none.
     */
    public String getAboutInfo() {
        // Not synchronized itself, but getArticle takes the lock. The name match ignores case, so
        // "About" also matches.
        for (ArticleBlock block : getArticle().getBlocks()) {
            if ("about".equalsIgnoreCase(block.name)) {
                return block.content;
            }
        }
        return null;
    }

    public synchronized WordItem.Options getRenderOptions() {
        if (item == null) {
            // Without an item, a fresh set of default options is returned.
            return new WordItem.Options();
        }
        return item.getRenderOptions();
    }
}
