/*
 * Builds one HTML article page from the stream of TranslationEntry pieces. append takes each piece
 * in order: it buffers text of one style in run and writes every other piece straight into body,
 * and block starts and ends record ArticleBlock copies of their inner HTML. finish then wraps body
 * in a page with CSS classes generated from the SldStyleInfo list, the show/hide script and the
 * word's picture. Call setSettings, setDictionary and setItem before the first append; once finish
 * has run, the page text stays fixed.
 */
package com.evrivo.translation;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.article.ArticleBlock;
import com.evrivo.translation.entry.TranslationEntry;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.HideSettings;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns the article pieces the engine sends into an HTML page: text runs in the dictionary's
 * styles, links to other articles, sound buttons and named blocks that the page can show or hide.
 */
public final class TranslationBuilder {

    /**
     * The script defines ShowBlocks, HideBlocks and SwitchBlocks over elements of class "block"
     * (SwitchBlocks with no id toggles all of them). It also defines scrollToFirstHighLight, which
     * passes the offset of the first "highlight" element to window.Android only when that object
     * exists.
     */
    private static final String SCRIPT = "<script>"
            + "function blocks(){return document.getElementsByClassName('block');}"
            + "function ShowBlocks(){var b=blocks();for(var i=0;i<b.length;i++)b[i].style.display='';}"
            + "function HideBlocks(){var b=blocks();for(var i=0;i<b.length;i++)b[i].style.display='none';}"
            + "function SwitchBlocks(id){var b=blocks();for(var i=0;i<b.length;i++){if(!id||b[i].id==id)"
            + "b[i].style.display=b[i].style.display=='none'?'':'none';}}"
            + "function scrollToFirstHighLight(){var h=document.getElementsByClassName('highlight');"
            + "if(h.length>0&&window.Android)Android.scrollToFirstHighLight(h[0].offsetTop,1);}"
            + "</script>";

    private final Context context;
    /**
     * A raw list: finish casts each element to SldStyleInfo, so it must hold only those.
     */
    private List<?> styles;
    private Dictionary dictionary;
    private WordItem item;
    private final StringBuilder body = new StringBuilder();
    /** Text of the run being written, flushed when the style changes or a non-text piece comes. */
    private final StringBuilder run = new StringBuilder();
    /**
     * Starts at -1, before any text piece, so the first text piece always starts a new run.
     */
    private int runStyle = -1;
    private final List<ArticleBlock> blocks = new ArrayList<ArticleBlock>();
    /**
     * Name of the open block, or null when none is open.
     */
    private String blockName;
    /** Inside a block hidden in the settings: its pieces are left out. */
    private boolean skipping;
    /**
     * Offset in body just after the opening div, so the recorded block content leaves out the div
     * tags.
     */
    private int blockStart;
    /**
     * The finished page; non-null means finish has already built it.
     */
    private String text;

    public TranslationBuilder(Context context) {
        this.context = context;
    }

    /**
     * The dictionary's styles (SldStyleInfo), indexed by the style number of each text piece.
     */
    public void setSettings(List<?> styles) {
        this.styles = styles;
    }

    public void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public void setItem(WordItem item) {
        this.item = item;
    }

    public WordItem getItem() {
        return item;
    }

    public void append(TranslationEntry entry) {
        if (skipping) {
            // The BLOCK_END that closes a hidden block is itself swallowed and ends skipping;
            // every other piece is dropped, including a nested block start.
            skipping = entry.type != TranslationEntry.BLOCK_END;
            return;
        }
        switch (entry.type) {
        case TranslationEntry.TEXT:
            // A TEXT piece with no text (a FlashCardEntry, for example) adds nothing and does not
            // break the current run.
            if (entry.text == null) {
                return;
            }
            // Pieces of the same style merge into one span, and a change of style writes the old
            // run first. Example: "big" in s2, " dog" in s2 and "!" in s5 give two spans, s2 "big
            // dog" and s5 "!".
            if (entry.style != runStyle) {
                flush();
                runStyle = entry.style;
            }
            run.append(entry.text);
            break;
        case TranslationEntry.BREAK:
            flush();
            body.append("<br/>");
            break;
        case TranslationEntry.LINK:
            // Pending text is written before any markup, so the order on the page follows the
            // order of the pieces.
            flush();
            // The label is URI-encoded, then HTML-escaped for the attribute, and placed after the
            // '#'. Example: value 3, target 17 and text "dog" give link:/3?id=17&type=<ARTICLE
            // ordinal>#dog.
            String link = "link:/" + entry.value + "?id=" + entry.target + "&type=" + LinkType.ARTICLE.ordinal() + "#"
                    + TextUtils.htmlEncode(Uri.encode(entry.text == null ? "" : entry.text));
            if (TextUtils.isEmpty(entry.text)) {
                // a link without a label (the word's morphology article) is not shown; the screen finds it
                body.append("<a shdd-onclick=\"window.location='").append(link).append("'\"></a>");
                break;
            }
            body.append("<a href=\"").append(link).append("\">").append(TextUtils.htmlEncode(entry.text)).append("</a>");
            break;
        case TranslationEntry.SOUND:
            flush();
            // The sound link carries the id from dictionaryId and the sound index from value; the
            // speaker code in text is not used here.
            body.append("<a class=\"sound\" href=\"sound:/").append(dictionaryId()).append("?id=")
                    .append(entry.value).append("\">&#x1F50A;</a>");
            break;
        case TranslationEntry.BLOCK_START:
            flush();
            // A new block ends any open one, so blocks never nest.
            closeBlock();
            // A hidden block writes no div and is not recorded; skipping then drops its pieces up
            // to its BLOCK_END.
            if (isHidden(entry.text)) {
                skipping = true;
                break;
            }
            blockName = entry.text;
            // the hide-blocks screen finds the blocks by name and label
            body.append("<div class=\"block\" name=\"hideblock\" shdd-label=\"").append(TextUtils.htmlEncode(blockName))
                    .append("\" id=\"").append(TextUtils.htmlEncode(blockName)).append("\">");
            blockStart = body.length();
            break;
        case TranslationEntry.BLOCK_END:
            flush();
            closeBlock();
            break;
        // Any other type, END included, only writes out the pending run.
        default:
            flush();
            break;
        }
    }

    /**
     * Writes out the pending text run.
     */
    public void flush() {
        if (run.length() == 0) {
            return;
        }
        // The run is escaped first, so highlight searches the escaped text with the escaped
        // headword.
        String escaped = TextUtils.htmlEncode(run.toString());
        if (item != null && !TextUtils.isEmpty(item.getWord())) {
            escaped = highlight(escaped, TextUtils.htmlEncode(item.getWord()));
        }
        body.append("<span class=\"s").append(runStyle).append("\">").append(escaped).append("</span>");
        run.setLength(0);
    }

    /**
     * Ends the open block, if any, and records it with its HTML.
     */
    public void closeBlock() {
        // Flushing first keeps the last text run inside the block's recorded HTML.
        flush();
        if (blockName == null) {
            return;
        }
        // The name serves as both name and type. The content is body from blockStart up to here,
        // which is the block's inner HTML without the closing tag.
        blocks.add(new ArticleBlock(blockName, blockName, body.substring(blockStart)));
        body.append("</div>");
        blockName = null;
    }

    /**
     * Closes what is still open and wraps the body into the page.
     */
    public void finish() {
        closeBlock();
        // Only the first call builds the page; later calls can still close a block, but text stays
        // unchanged.
        if (text != null) {
            return;
        }
        StringBuilder page = new StringBuilder("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><style>")
                .append(".highlight{background-color:#FFF59D;}a{text-decoration:none;}");
        // Font-size rules are written only when the preference is positive; otherwise no size rule
        // is written at all.
        if (AppPreferences.getFontSize() > 0) {
            page.append("html{font-size:").append(BrandSpecs.getInstance().getBaseFontSize()).append("px;}body{font-size:")
                    .append(AppPreferences.getFontSize()).append("%;}");
        }
        if (styles != null) {
            for (int i = 0; i < styles.size(); i++) {
                SldStyleInfo style = (SldStyleInfo) styles.get(i);
                int color = style.getColor();
                // A weight of 0 or less falls back to 400.
                page.append(".s").append(i).append("{font-weight:").append(style.getWeight() > 0 ? style.getWeight() : 400)
                        .append(";font-style:").append(style.isItalic() ? "italic" : "normal")
                        .append(String.format(Locale.US, ";color:rgba(%d,%d,%d,%.3f);}", (color >> 16) & 255,
                                (color >> 8) & 255, color & 255, ((color >>> 24) & 255) / 255f));
            }
        }
        page.append("</style>").append(SCRIPT).append("</head><body>");
        // the word's picture heads its article
        Bitmap picture = item != null && dictionary != null && item.getPictureIndex() != -1
                ? dictionary.getPicture(item) : null;
        if (picture != null) {
            page.append("<img src=\"data:image/png;base64,").append(ImageEncoder.toBase64(picture)).append("\"/><br/>");
        }
        page.append(body).append("</body></html>");
        text = page.toString();
    }

    public String getText() {
        return text;
    }

    public List<ArticleBlock> getBlocks() {
        return blocks;
    }

    /** A block the user hid in the settings for the current product; the hide-blocks screen shows them all. */
    private boolean isHidden(String label) {
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // Nothing is hidden when there is no current product or when the item's render options ask
        // for all blocks.
        return product != null && !(item != null && item.getRenderOptions().hasAllBlocks())
                && HideSettings.forProduct(product).isHidden(label);
    }

    private int dictionaryId() {
        // Falls back to the item's dictionary id, and to 0 when neither a dictionary nor an item
        // is set.
        if (dictionary != null) {
            return dictionary.getId();
        }
        return item != null ? item.getDictionaryId() : 0;
    }

    /**
     * Marks each occurrence of the headword, so the page can scroll to the first one.
     */
    private static String highlight(String html, String word) {
        // Finds the first case-insensitive match by trying each start position in turn.
        int at = -1;
        for (int i = 0; i + word.length() <= html.length(); i++) {
            if (html.regionMatches(true, i, word, 0, word.length())) {
                at = i;
                break;
            }
        }
        if (at < 0) {
            return html;
        }
        // Wraps the match in its original case, then recurses on the rest, so every
        // non-overlapping occurrence is marked. Example: "Cat and cat" searched for "cat" marks
        // both "Cat" and "cat".
        return html.substring(0, at) + "<span class=\"highlight\">" + html.substring(at, at + word.length()) + "</span>"
                + highlight(html.substring(at + word.length()), word);
    }
}
