/*
 * Lists the irregular verbs of the current dictionary. openVerbList copies the dictionary onto the
 * base's first morphology-articles list, the words are read from that copy, and restore switches
 * the shared engine back to the session's current list. The detail screen uses the same two
 * helpers, so every caller of openVerbList calls restore once it has read what it needs. A tap
 * passes the row position, which equals the word index in that list, together with the start mode.
 */
package com.quaridex.container.irr_verbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quaridex.container.DataItem;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawerHost;
import com.quaridex.container.R;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;

import java.util.ArrayList;
import java.util.List;

/**
 * The irregular verbs of the current base (its morphology-articles list) as a list; a verb opens
 * its article in IrregularVerbsHtmlActivity.
 */
public class IrregularVerbsActivity extends ChildDrawerActivity implements NavDrawerHost, AdapterView.OnItemClickListener {
    /**
     * Intent key for the tapped verb's index within the verb list.
     */
    static final String EXTRA_INDEX = "verb_index";

    /**
     * A copy of the current dictionary on the base's irregular-verb list, its first
     * morphology-articles list; null when the base has none. The engine is shared, so the caller
     * hands it back with restore.
     */
    static Dictionary openVerbList(DictionaryController session) {
        Dictionary dictionary = session.getCurrentDictionary();
        // A missing dictionary or dictionary set yields null, which both callers treat as having
        // no verbs.
        if (dictionary == null || dictionary.getDictionarySet() == null)
            return null;
        List<Integer> lists = dictionary.getDictionarySet().getMorphologyArticleLists();
        // When a base has several morphology-articles lists, only the first is used.
        return lists.isEmpty() ? null : dictionary.copyWithList(lists.get(0));
    }

    /** Puts the shared engine back on the session's current list. */
    static void restore(DictionaryController session) {
        Dictionary dictionary = session.getCurrentDictionary();
        // getListId names the list the current dictionary was opened on, so the engine returns to
        // it after a copy has moved it elsewhere.
        if (dictionary != null)
            dictionary.getEngine().selectList(dictionary.getListId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.drawer_irregular_verbs);

        final View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        final ListView list = new ListView(this);
        ((ViewGroup) contentView.findViewById(R.id.content_frame)).addView(list);
        setContentView(contentView);

        final List<String> verbs = new ArrayList<String>();
        final DictionaryController session = LaunchApplication.getInstance().getSessionFor(this);
        final Dictionary dictionary = openVerbList(session);
        if (dictionary != null) {
            // Row i of the adapter is word i, which is why onItemClick can pass the row position
            // as the index.
            for (int i = 0; i < dictionary.getWordCount(); i++)
                verbs.add(dictionary.getWord(i));
            // Runs only when a copy was made, and only after every word has been read from it.
            restore(session);
        }
        // With no verb list, the adapter gets an empty list and the screen stays empty.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, verbs));
        list.setOnItemClickListener(this);

        // setupDrawer receives the inflated drawer layout, after it has been set as content.
        setupDrawer(contentView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, IrregularVerbsHtmlActivity.class)
                .putExtra(EXTRA_INDEX, position)
                .putExtra("w", getStartMode()));
    }

    @Override
    public final DrawerType getSelectedType() {
        return DrawerType.IRREGULAR_VERBS;
    }

    @Override
    public final void onItemSelected(DataItem item) {
        updateTitle();
    }
}
