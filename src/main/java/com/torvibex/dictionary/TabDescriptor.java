/*
 * Mutable holder for one tab's display data; its dictionaryId and listId stay -1 until they are
 * assigned.
 */
package com.torvibex.dictionary;

/**
 * Title, icon and subtitle of a tab of the verb tables; the list it shows is set when the tab is
 * added to the bar.
 */
final class TabDescriptor {
    final String title;
    final int iconRes;
    final String subtitle;
    int dictionaryId = -1;
    int listId = -1;

    TabDescriptor(String title, int iconRes, String subtitle) {
        this.title = title;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
    }
}
