/*
 * A SAX handler that turns the favourites XML into calls on the init host while the parser streams
 * the document. A stack of folder names tracks nesting: startElement pushes a name and endElement
 * pops it, and every word or text entry is handed the current stack. Character data is collected
 * between tags and read at each end tag. Word entries are first looked up in the dictionary, after
 * switching to the list their attribute names, if one is given.
 */
package com.evrivo.branding.favorites;

import com.evrivo.branding.BrandingInitHost;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bundled favourites (assets/favourites/TopicSearch.xml) into the init host:
 * <pre>
 * &lt;favourites&gt;
 *   &lt;folder name="Topic"&gt;            folders nest; each entry goes into the folders around it
 *     &lt;word list="0"&gt;house&lt;/word&gt;  a headword of the dictionary (list index optional)
 *     &lt;text&gt;a free phrase&lt;/text&gt;    a plain text
 *   &lt;/folder&gt;
 * &lt;/favourites&gt;
 * </pre>
 * A word the dictionary does not have is kept as a plain text.
 */
public class FavoritesXmlHandler extends DefaultHandler {

    private final BrandingInitHost host;
    private final Dictionary dictionary;
    /**
     * Names of the open folders, outermost first; this same list object is passed to the host for
     * every entry and is not copied here.
     */
    private final List<String> folders = new ArrayList<String>();
    /**
     * Text of the element being read. It is cleared at every start and end tag, so text between a
     * folder tag and a word tag never leaks into the word.
     */
    private final StringBuilder text = new StringBuilder();
    /**
     * List index from the last word element; -1 keeps the dictionary's current list.
     */
    private int list = -1;

    public FavoritesXmlHandler(BrandingInitHost host, Dictionary dictionary) {
        this.host = host;
        this.dictionary = dictionary;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        final String name = elementName(localName, qName);
        text.setLength(0);
        if ("folder".equals(name)) {
            final String folder = attributes.getValue("name");
            // A folder without a name still takes a level, as the empty string, so the pop at its
            // end tag stays balanced.
            folders.add(folder == null ? "" : folder);
        } else if ("word".equals(name)) {
            final String value = attributes.getValue("list");
            // A word without the attribute resets this to -1, so one word's list does not carry
            // over to the next; a non-numeric value throws NumberFormatException out of the parse.
            list = value == null ? -1 : Integer.parseInt(value);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        final String name = elementName(localName, qName);
        // Trimmed, so " house " looks up "house", and entries that hold only whitespace count as
        // empty and are skipped.
        final String value = text.toString().trim();
        text.setLength(0);
        if ("folder".equals(name)) {
            // Guards against popping from an empty stack.
            if (!folders.isEmpty()) {
                folders.remove(folders.size() - 1);
            }
        } else if ("word".equals(name) && value.length() > 0) {
            final WordItem item = findWord(value);
            if (item != null) {
                host.addWordFavorites(item, folders);
            } else {
                host.addTextFavorites(value, folders);
            }
        } else if ("text".equals(name) && value.length() > 0) {
            host.addTextFavorites(value, folders);
        }
    }

    private WordItem findWord(String word) {
        // Only a non-negative index switches lists, and the switch stays on the shared dictionary
        // after the lookup.
        if (list >= 0) {
            dictionary.selectList(list);
        }
        return dictionary.getWordItem(word);
    }

    private static String elementName(String localName, String qName) {
        // A parser without namespace support may report an empty localName and give the name in
        // qName instead, so either form is accepted.
        return localName == null || localName.length() == 0 ? qName : localName;
    }
}
