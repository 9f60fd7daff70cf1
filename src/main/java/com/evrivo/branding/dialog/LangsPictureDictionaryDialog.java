/*
 * Lets the user pick a language product from the catalog in a single-choice list split into two
 * sections. onCreate sorts every catalog product except the active one into installed ("full") and
 * not-installed ("demo") lists before calling super.onCreate. createContentView then reads those
 * lists to build the LanguageAdapter sections, pre-checks the row for the saved language code and
 * passes clicks to LanguageClickListener. The negative button dismisses the dialog.
 */
package com.evrivo.branding.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.CommonDialogFragment;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.AppPreferences;

import java.util.ArrayList;

public class LangsPictureDictionaryDialog extends CommonDialogFragment {
    /**
     * Both lists are created in onCreate; createContentView hands them to the adapter, so onCreate
     * must run first.
     */
    private ArrayList<LanguageItem> fullLanguages, demoLanguages;

    @Override protected final View createContentView(final LayoutInflater inflater, final ViewGroup root) {
        final ListView list = new ListView(getActivity());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        final LanguageAdapter rows = new LanguageAdapter(this, getActivity());
        final String header_full = ResourceUtils.getString("select_language_full");
        final String header_demo = ResourceUtils.getString("select_language_demo");
        rows.addSection(header_full, fullLanguages);
        rows.addSection(header_demo, demoLanguages);
        list.setAdapter(rows);

        // findPosition returns -1 when no row matches the saved language code, and in that case no
        // row is checked.
        int pos = rows.findPosition(AppPreferences.getLanguageCode());
        if (pos != -1) {
            list.setItemChecked(pos, true);
        }
        list.setOnItemClickListener(new LanguageClickListener(this, rows));
        list.setDivider(null);
        list.setDividerHeight(0);
        list.setFocusable(false);
        list.setFocusableInTouchMode(false);

        return list;
    }

    @Override public void onClick(View v) {
        // Only the negative button dismisses here; super.onClick still runs afterwards for every
        // button.
        if (v.getId() == R.id.common_dialog_btn_negative) {
            dismiss();
        }
        super.onClick(v);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        fullLanguages = new ArrayList<LanguageItem>();
        demoLanguages = new ArrayList<LanguageItem>();

        // For example, with catalog products A (active), B (installed) and C (not installed), full
        // becomes [B] and demo becomes [C].
        for (DictionaryInfo dictItem : Catalog.getInstance().getProducts()) {
            if (dictItem == BrandSpecs.getInstance().getActiveProduct())
                continue;
            LanguageItem language = new LanguageItem(this);
            language.product = dictItem;
            language.label = dictItem.formatText(" ");
            if (dictItem.isInstalled()) {
                fullLanguages.add(language);
            } else {
                demoLanguages.add(language);
            }
        }
        // The lists are filled before super.onCreate so they already exist when the content view
        // is built.
        super.onCreate(savedInstanceState);
    }
}
