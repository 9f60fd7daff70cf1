/*
 * Lists the catalog products and drives a selection mode over them. onAttach keeps the activity,
 * plus the drawer host and the action listener when the activity implements them. onCreateView
 * sets up an empty adapter, and every onResume refills it through refresh from CategoryManager,
 * filtered by LanguageManager. Taps and long presses feed toggleSelection, which keeps
 * selectedItems and the action mode in step, and the menu actions then work on that set. The
 * helper listeners and runnables created here hold the fragment and reach its package-private
 * fields.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.container.catalog.CategoryManager;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.LanguageManager;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The catalog list: the products of the selected category and languages. A long press starts the
 * selection mode with its action bar (manage, delete, shortcut); a tap opens the product page.
 */
public class CatalogoFragment extends Fragment implements AdapterView.OnItemClickListener {
    ActionBarActivity activity;
    MainNavDrawerActivity hostActivity;
    DictionaryActionListener actionListener;
    CatalogAdapter adapter;
    ListView listView;
    View listLayout;
    int mode = CatalogMode.MODE_NORMAL;
    boolean shortcutEnabled = true;
    ActionMode actionMode;
    final ActionModeCallback actionCallback = new ActionModeCallback(this);
    /**
     * The set keeps insertion order, so the manage action takes the first product selected, and it
     * can't hold a product twice.
     */
    final LinkedHashSet<DictionaryInfo> selectedItems = new LinkedHashSet<>();
    final Runnable statusCallback = new RefreshRunnable(this);

    /** A row that opens the management of the downloaded dictionaries. */
    public static View createManageView(ActionBarActivity activity, Runnable action) {
        // The button only forwards its clicks to the given action, so the caller decides what
        // managing does.
        Button button = new Button(activity);
        button.setText(R.string.manage);
        button.setOnClickListener(new RunOnClick(action));
        return button;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast ties the fragment to an ActionBarActivity and throws ClassCastException for any
        // other host. The drawer host and the listener are optional and stay null when the
        // activity does not implement them.
        activity = (ActionBarActivity) context;
        hostActivity = context instanceof MainNavDrawerActivity ? (MainNavDrawerActivity) context : null;
        actionListener = context instanceof DictionaryActionListener ? (DictionaryActionListener) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.catalog_activity, container, false);
        listLayout = view;
        listView = (ListView) view.findViewById(R.id.list);
        // The adapter starts empty and onResume fills it, so the list stays blank between view
        // creation and the first resume.
        adapter = new CatalogAdapter(this, activity, new ArrayList<DictionaryInfo>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new CatalogLongClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public final void refresh() {
        refresh(null);
    }

    /** Lists the products of the current category that pass the language filter. */
    final void refresh(View layout) {
        // refresh can be reached before onCreateView has created the adapter, and then it does
        // nothing.
        if (adapter == null) {
            return;
        }
        LanguageManager languages = LanguageManager.getInstance();
        List<DictionaryInfo> entries = CategoryManager.getInstance().getEntries();
        // The selection is checked against the full entry list before filtering, and the language
        // controls are also bound from the full list, not the filtered one.
        languages.validateSelection(entries);
        List<DictionaryInfo> shown = languages.filterEntries(entries);
        bindLanguageFilter(entries);
        // Change notification is switched off so that clear and addAll don't each refresh the
        // list; the single notifyDataSetChanged below does it once.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(shown);
        adapter.notifyDataSetChanged();
        if (layout != null) {
            layout.requestLayout();
        }
    }

    /** The first and second language choices above the list, offered for a long list of several languages. */
    private void bindLanguageFilter(List<DictionaryInfo> entries) {
        LanguageManager languages = LanguageManager.getInstance();
        // Both language views share one visibility, so they show and hide together.
        int visibility = languages.isLanguageFilterNeeded(entries) ? View.VISIBLE : View.GONE;
        bindLanguage(R.id.language_from, languages.getCurrentLanguage(), visibility, entries, new TextSettingCallback(this, languages));
        bindLanguage(R.id.language_to, languages.getSecondLanguage(), visibility, entries, new AltTextSettingCallback(this, languages));
    }

    private void bindLanguage(int id, String language, int visibility, List<DictionaryInfo> entries, ResultCallback callback) {
        TextView view = (TextView) listLayout.findViewById(id);
        view.setVisibility(visibility);
        // Each refresh attaches a new click listener built with the current entries, so the menu
        // offers the languages of the latest data.
        view.setText(LanguageManager.languageNameResId(getResources(), language));
        view.setOnClickListener(new PopupMenuClickListener(this, view, LanguageManager.getInstance(), getResources(), entries, callback));
    }

    final void toggleSelection(DictionaryInfo product) {
        // remove answers false when the product wasn't selected, and then it is added, so a single
        // call flips its membership.
        if (!selectedItems.remove(product)) {
            selectedItems.add(product);
        }
        if (actionMode != null) {
            // Emptying the selection finishes the action mode and returns without a refresh.
            // Otherwise the mode is invalidated so that its menu follows the new selection.
            if (selectedItems.isEmpty()) {
                actionMode.finish();
                return;
            }
            actionMode.invalidate();
        }
        refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DictionaryInfo product = adapter.getItem(position);
        // Local entries ignore taps, both inside and outside selection mode.
        if (DictionaryInfo.isLocal(product)) {
            return;
        }
        if (actionMode != null) {
            toggleSelection(product);
        } else if (actionListener != null) {
            actionListener.onItemTapped(product);
        } else {
            startActivity(new Intent(activity, ProductActivity.class).putExtra("product_id", product.code));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
            case R.id.delete_all:
                // Both delete items share the runnable, which gets the item id to tell them apart,
                // and the list is refreshed right after on the same thread.
                new DeleteBasesRunnable(this, item.getItemId()).run();
                refresh();
                return true;
            case R.id.manage:
                // Manage works only on the first selected product and does nothing when the
                // selection is empty; listView is passed as the clicked view.
                if (!selectedItems.isEmpty()) {
                    new EditClickListener(adapter, selectedItems.iterator().next()).onClick(listView);
                }
                return true;
            case R.id.home_screen_shortcut:
                // A shortcut is created for every selected product before the action mode is
                // closed.
                for (DictionaryInfo product : selectedItems) {
                    ProductFragment.createShortcut(activity, product);
                }
                if (actionMode != null) {
                    actionMode.finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Lets a plain Runnable serve as a click listener.
     */
    private static final class RunOnClick implements View.OnClickListener {
        private final Runnable action;

        RunOnClick(Runnable action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            action.run();
        }
    }
}
