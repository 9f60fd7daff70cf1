/*
 * Shows help as a tappable list of topic titles. Tapping a topic hides the list and puts a
 * HelpFragment with that topic's text on the back stack in the same content frame. Back pops that
 * fragment and shows the list again. The list is filled and updated through runnables posted to
 * the list's message queue, so the work runs after the current callback returns. `selected` is the
 * index of the open topic, or -1 while the list is shown.
 */
package com.quaridex.container;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.torvibex.ChildDrawerActivity;

/**
 * Help as a list of topics; a chosen topic shows its page in place of the list, and back returns
 * to the list.
 */
public class HelpItemsActivity extends ChildDrawerActivity implements AdapterView.OnItemClickListener, NavDrawerHost {
    private ListView list;
    private String[] texts;
    /**
     * An index into texts, or -1 when the list is shown.
     */
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.help);
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        list = new ListView(this);
        list.setOnItemClickListener(this);
        ((FrameLayout) contentView.findViewById(R.id.content_frame)).addView(list, new FrameLayout.LayoutParams(-1, -1));
        setupDrawer(contentView);
        // Posting runs the runnable after onCreate and setupDrawer have finished.
        list.post(new HelpItemsReloader(this));
    }

    /** Fills the list with the help topics. */
    final void reloadItems() {
        // texts is kept in the same index order as the titles given to the adapter, so a list
        // position chooses its text.
        texts = getResources().getStringArray(R.array.help_item_texts);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.help_item_titles)));
    }

    /** Shows the chosen topic's page, or the list when none is chosen. */
    final void updateItems() {
        if (selected < 0) {
            list.setVisibility(View.VISIBLE);
            return;
        }
        list.setVisibility(View.GONE);
        // The topic text goes to the fragment as raw HTML, without the escaping used for the full
        // topic page. addToBackStack lets back remove the page.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, HelpFragment.newInstance(texts[selected]))
                .addToBackStack(null).commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position with no matching text gives -1, which keeps the list shown.
        selected = position < texts.length ? position : -1;
        list.post(new HelpItemsUpdater(this));
    }

    @Override
    public void onBackPressed() {
        // super pops the topic page when one is on the back stack; with an empty stack it closes
        // the activity.
        super.onBackPressed();
        // Once the topic page is popped, the stack is empty. The list is then shown again and the
        // selection is reset.
        if (selected >= 0 && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            selected = -1;
            updateItems();
        }
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.INFO_HELP;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
