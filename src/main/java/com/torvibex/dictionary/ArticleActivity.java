/*
 * Fills the intent with the arguments of a chosen list entry before TranslationActivity reads
 * them, so the parent screen shows it like any other article. With no "list_type" extra, no
 * matching list or no item, the intent passes through unchanged.
 */
package com.torvibex.dictionary;

import android.os.Bundle;

import com.quaridex.container.ActionLauncher;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.JNIEngine.eWordListType;

import java.util.List;

/**
 * The article of one top-level entry of the base's lists, as the drawer's software entries open
 * it: the "idx"-th entry of the first list of type "list_type", read on the info lists' own
 * dictionary, so the dictionary the words screen shares keeps its list.
 */
public class ArticleActivity extends TranslationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final String listType = getIntent().getStringExtra("list_type");
        // Runs only on first creation; after a restore, the arguments added earlier are still in
        // the intent.
        if (savedInstanceState == null && listType != null) {
            final DictionarySet set = LaunchApplication.getInstance().getOrCreateSession().getEngine();
            // valueOf throws IllegalArgumentException when "list_type" is not a known type name.
            final List<Integer> lists = set.getListsOfType(eWordListType.valueOf(listType));
            if (lists != null && !lists.isEmpty()) {
                // "idx" defaults to 0, the first entry; a null result leaves the intent as it was.
                final WordItem item = set.getTranslationDictionary().copyWithList(lists.get(0))
                        .getWordItem(null, getIntent().getIntExtra("idx", 0), false);
                if (item != null) {
                    getIntent().putExtras(ActionLauncher.buildArguments(item, null));
                }
            }
        }
        // super.onCreate runs last, so TranslationActivity sees the arguments just added.
        super.onCreate(savedInstanceState);
    }
}
