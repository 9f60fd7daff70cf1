/*
 * Holds an HTML string and scans it with a regular expression for links shaped sound:/N?id=M,
 * where N and M are digit runs that become the two Integers of the result pair.
 */
package com.torvibex.dictionary;

import android.util.Pair;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the sound link of an article's HTML that the voice button plays.
 */
final class PronunciationRangeParser {
    final WebViewCallbacks callbacks;
    final String html;

    PronunciationRangeParser(WebViewCallbacks callbacks, String html) {
        this.callbacks = callbacks;
        this.html = html;
    }

    // Returns the article's sound link as (dictionary id, sound id); null when it has none or several
    public final Pair<Integer, Integer> parseRange() {
        if (this.html == null) {
            return null;
        }
        Matcher m = Pattern.compile("sound:/(\\d+)\\?id=(\\d+)").matcher(this.html);
        Pair<Integer, Integer> pair = null;
        int count = 0;
        while (m.find()) {
            // Matches are counted, so a second link ends the scan at once; e.g. sound:/3?id=7
            // alone yields (3, 7), but with sound:/3?id=8 also present the result is null.
            if (++count > 1) {
                return null;
            }
            try {
                pair = new Pair<>(Integer.valueOf(m.group(1)), Integer.valueOf(m.group(2)));
            } catch (NumberFormatException e) {
                // A digit run too long for an int, such as a ten-digit id, makes valueOf throw,
                // and the whole result is then null.
                return null;
            }
        }
        return pair;
    }
}
