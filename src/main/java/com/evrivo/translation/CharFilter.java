/*
 * Single predicate that tells which characters are stripped from a tapped word before lookup.
 */
package com.evrivo.translation;

/**
 * Characters dropped from a word tapped in an article before it is looked up: spaces,
 * punctuation, brackets, bullets and the full-width forms of these.
 */
final class CharFilter {

    private CharFilter() {
    }

    static boolean isIgnored(char c) {
        // Three groups count as ignored: the listed ASCII characters, a few single code points
        // given as numbers, and whole ranges of code points. A char that falls in any range is
        // ignored; ASCII letters and digits are in none of the groups, so they stay.
        return c == ' ' || c == '\n' || c == '\t' || c == '.' || c == ',' || c == '!' || c == '?' || c == ';' || c == ':'
                || c == '(' || c == ')' || c == '~' || c == '/' || c == '[' || c == ']' || c == '<' || c == '>'
                || c == 160 || c == 8226 || c == 183 || c == 12539 || c == 65440 || c == '\'' || c == 8217
                || (c >= 12288 && c <= 12320) || (c >= 65281 && c <= 65295) || (c >= 65306 && c <= 65312)
                || (c >= 65339 && c <= 65344) || (c >= 65371 && c <= 65381) || (c >= 65504 && c <= 65518);
    }
}
