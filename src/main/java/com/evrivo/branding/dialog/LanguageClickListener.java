/*
 * Reads the clicked row from the adapter. For a language row it saves that row's language id
 * through AppPreferences, then dismisses the dialog.
 */
package com.evrivo.branding.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.AppPreferences;

/**
 * Stores the chosen language as the picture dictionary's second language and closes the picker.
 */
final class LanguageClickListener implements AdapterView.OnItemClickListener {
    final LangsPictureDictionaryDialog dialog;
    final LanguageAdapter rows;

    LanguageClickListener(LangsPictureDictionaryDialog dialog, LanguageAdapter rows) {
        this.dialog = dialog;
        this.rows = rows;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Object row = rows.getItem(position);
        // Header rows are Strings and are ignored, which leaves the picker open.
        if (row instanceof LanguageItem) {
            AppPreferences.setLanguageCode(((LanguageItem) row).getLanguageCode());
            // Settings are written before dismiss, using the dialog's activity.
            AppPreferences.saveSettings(dialog.getActivity());
            dialog.dismiss();
        }
    }
}
