/*
 * Click handler of the direction button: it asks DeviceFeatures for the list after the
 * dictionary's current one and, if one is found, makes it current through onDictionaryChanged.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.Dictionary;

/**
 * The direction button switches the dictionary to its next translation direction.
 */
final class DirectionClickListener implements View.OnClickListener {

    private final DictionaryActivity activity;

    DirectionClickListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dictionary dictionary = activity.getCurrentDictionary();
        int next = DeviceFeatures.findNextList(dictionary, dictionary.getCurrentList(), null);
        // A negative result means no next list was found, and the click then does nothing.
        if (next >= 0)
            activity.onDictionaryChanged(next, true);
    }
}
