/*
 * Keeps one static last-seen clipboard text, shared by every caller. init records what is on the
 * clipboard now. hasTranslation reports a text only when it differs from that one and the current
 * dictionary contains it. Both methods read the system clipboard on every call.
 */
package com.evrivo.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Translation of the clipboard at start: a text copied since the tabs were last opened, that the
 * current dictionary knows, is translated at once.
 */
public final class ClipboardHelper {

    private static String lastSeen;

    private ClipboardHelper() {
    }

    public static String getText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null)
            return null;
        // Only the first clip item is read, and it is trimmed.
        return clip.getItemAt(0).getText().toString().trim();
    }

    /** The text on the clipboard now counts as seen, so it is not translated again. */
    public static void init(Context context) {
        lastSeen = getText(context);
    }

    /**
     * True when the clipboard holds a new text found in the session's current dictionary. With
     * markSeen the text is not offered again.
     */
    public static boolean hasTranslation(Context context, DictionaryManager session, boolean markSeen) {
        String text = getText(context);
        // An empty or repeated text returns before the dictionary is touched.
        if (text == null || text.length() == 0 || text.equals(lastSeen))
            return false;
        // The text is marked seen before the lookup, so a text the dictionary lacks is not checked
        // again either.
        if (markSeen)
            lastSeen = text;
        Dictionary dictionary = session.getCurrentDictionary();
        // False when the session has no current dictionary.
        return dictionary != null && DeviceFeatures.containsWord(dictionary, text);
    }
}
