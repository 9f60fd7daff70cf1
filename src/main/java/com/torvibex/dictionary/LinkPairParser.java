/*
 * Scans translation HTML for empty anchors whose shdd-onclick sets window.location to
 * link:/<dictionary>?id=<id>. It keeps the first anchor whose dictionary id is in the engine's
 * morphology article list, and WebViewCallbacks stores the result as the fragment's morphoRange.
 */
package com.torvibex.dictionary;

import android.util.Pair;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LinkPairParser implements Callable {
    final WebViewCallbacks callbacks;
    final String html;

    LinkPairParser(WebViewCallbacks callbacks, String html) {
        this.callbacks = callbacks;
        this.html = html;
    }

    // Returns the first link whose dictionary id is in the engine's list, as (dictionary id, id)
    public final Pair<Integer, Integer> parseLinkPair() {
        Pair<Integer, Integer> pair = null;
        // With an empty list no link can qualify, so the regex is skipped and null is returned.
        if (!this.callbacks.fragment.engine.getEngine().getMorphologyArticleLists().isEmpty()) {
            try {
                List<Integer> pronouns = this.callbacks.fragment.engine.getEngine().getMorphologyArticleLists();
                // Group 1 is the dictionary id and group 2 the id, and at least one non-space
                // character must follow the id. Example: link:/12?id=345&x with 12 in the list
                // yields (12, 345).
                Matcher m = Pattern.compile("<a\\sshdd-onclick=\\\"window\\.location=\\'link:\\/(\\d+)\\?id=(\\d+)\\S+\\'\\\"><\\/a>").matcher(this.html);
                while (m.find()) {
                    int id = Integer.parseInt(m.group(1));
                    if (pronouns.contains(Integer.valueOf(id))) {
                        pair = new Pair<>(Integer.valueOf(id), Integer.valueOf(Integer.parseInt(m.group(2))));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pair;
    }

    @Override
    public final Object call() {
        // Exposes parseLinkPair through the Callable interface; showTextWithCallback calls
        // parseLinkPair directly.
        return parseLinkPair();
    }
}
