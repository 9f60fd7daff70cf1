/*
 * Handles a choice in the history filter popup. It sets the activity's filter from the chosen row,
 * rebuilds the history adapter from a fresh query, updates the subtitle, closes the popup and
 * notifies the activity.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

import com.quaridex.container.catalog.DictionaryInfo;
import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.ItemAdapter;

final class HistoryFilterClickListener implements AdapterView.OnItemClickListener {

    final HistoryActivity activity;
    final DictionaryInfo languagePair;

    HistoryFilterClickListener(final HistoryActivity activity, final DictionaryInfo languagePair) {
        this.activity = activity;
        this.languagePair = languagePair;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        final Dictionary dict = activity.session.getDictionary();

        // Row order matches LanguagePairFilterAdapter: 0 is the source language, 1 is both
        // directions, which maps to the activity's default filter, and any other position is the
        // target language.
        if (position == 0) {
            activity.setFilter(languagePair.langFrom);
        } else if (position == 1) {
            activity.setFilter(activity.defaultFilter);
        } else {
            activity.setFilter(languagePair.langTo);
        }

        // The query runs after setFilter, so the new adapter reflects the filter just chosen.
        activity.historyList.setAdapter(activity.historyAdapter = new ItemAdapter(
                activity, dict, activity.persistentStore.queryHistory(activity.routeToDictionaryOrFinder())));
        HistoryActivity.updateSubtitle(activity, dict);

        activity.filterPopup.dismiss();

        HistoryActivity.onFilterChanged(activity);
    }
}
