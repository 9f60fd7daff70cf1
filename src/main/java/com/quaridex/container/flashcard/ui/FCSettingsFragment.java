/*
 * Lists the flashcard boxes of the session deck so the user can sort them, toggle them active,
 * select them and delete them. onCreate takes the deck from the session. sortedCards copies the
 * deck and sorts it by the radio group's choice, and the result is bound to a new
 * FlashcardListAdapter or pushed into the current one. The parent activity must implement both
 * CardSelectionListener and SelectionModeListener; the latter hears about mode changes and about
 * the list becoming empty. Changes are written with deck.save on pause, on delete and through
 * persistSelection. A receiver for FlashCardStorage.invalidateAction lives from onCreate to
 * onDestroy.
 */
package com.quaridex.container.flashcard.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.quaridex.container.R;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.dialogs.CommonDialogText;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.FlashCardManager;
import com.quaridex.container.flashcard.FlashCardStorage;
import com.quaridex.container.flashcard.ui.adapter.FlashcardListAdapter;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.SizeFormatter;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class FCSettingsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private View rootView;
    FlashCardManager deck;
    ListView listView;
    private RadioGroup sortGroup;
    FlashcardListAdapter adapter;
    List<FlashCardBox> cards;
    CardSelectionListener callbacks;
    private BroadcastReceiver receiver;
    ActionMode actionMode;
    private SelectionMode mode;
    MenuItem selectAllItem;
    private SelectionModeListener listener;
    private FragmentArgs args;

    /**
     * One listener instance serves both the ListView item clicks and the adapter.
     */
    private BoxItemClickListener itemClickListener = new BoxItemClickListener(this);
    /**
     * Score order comes from the brand configuration, while alphabetical order uses a
     * DeckComparator bound to this fragment.
     */
    private Comparator<? super FlashCardBox> scoreComparator = BrandSpecs.getInstance().getScoreComparator();
    private Comparator<? super FlashCardBox> alphaComparator = new DeckComparator(this);

    public static FCSettingsFragment newInstance() {
        return new FCSettingsFragment();
    }

    /**
     * With selectAll true the item shows the reset icon with the select-all title; with false it
     * shows the select-all icon with the clear-selection title. A null item is ignored, which
     * covers the time before onCreateOptionsMenu has found it.
     */
    public static void updateSelectAllItem(final MenuItem selectAllItem, boolean selectAll) {
        if (selectAllItem != null) {
            selectAllItem.setIcon(
                    ResourceUtils.getDrawable(LaunchApplication.getInstance(), selectAll
                            ? R.drawable.ic_action_reset_all : R.drawable.ic_action_select_all));
            selectAllItem.setTitle(
                    selectAll ? R.string.flashcard_ab_select_all : R.string.flashcard_ab_clear_selection);
        }
    }

    /**
     * Returns false at the first inactive box. An empty list yields true.
     */
    static boolean allSelected(List<FlashCardBox> list) {
        for (FlashCardBox card : list) {
            if (!card.isActive()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a fresh adapter each time and wires the shared click listener into it. Used on view
     * creation and after a sort change.
     */
    private void bindAdapter(List<FlashCardBox> cards) {
        adapter = new FlashcardListAdapter(getActivity(), cards);
        adapter.listener = itemClickListener;
        listView.setAdapter(adapter);
    }

    /**
     * Only applies the header/footer background to the root view and the list. Does nothing when
     * BrandSpecs supplies no ThemeSelector.
     */
    private void attachListeners() {
        ThemeSelector headerFooter = BrandSpecs.getInstance().getHeaderFooter();
        if (headerFooter != null) {
            headerFooter
                    .applyBackground(true, rootView)
                    .applyBackground(true, listView);
        }
    }

    private List<FlashCardBox> sortedCards() {
        // Copies the deck's set into a new list so that sorting never reorders or touches the deck
        // itself.
        List<FlashCardBox> result = new ArrayList<>(deck.getCards());

        // Score sorting applies only when rb_score_sort is checked. Any other state, including no
        // checked button, falls back to alphabetical order.
        if (sortGroup.getCheckedRadioButtonId() == R.id.rb_score_sort) {
            Collections.sort(result, scoreComparator);
        } else {
            Collections.sort(result, alphaComparator);
        }

        return result;
    }

    /**
     * Sort buttons are enabled only in NORMAL mode, so the order cannot change while a selection
     * is in progress. mode must not be null, and listener is only set in onCreateView, so this
     * must not be called before the view exists.
     */
    public final void setMode(SelectionMode mode) {
        this.mode = mode;
        for (int i = 0; i < sortGroup.getChildCount(); i++) {
            sortGroup.getChildAt(i).setEnabled(mode.equals(SelectionMode.NORMAL));
        }
        listener.onSelectionModeChanged(this.mode);
    }

    @TargetApi(11)
    final void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @TargetApi(11)
    final void refreshOptionsMenu() {
        getActivity().invalidateOptionsMenu();
    }

    public final void persistSelection() {
        deck.save();
    }

    /**
     * Re-sorts into the existing adapter instead of rebinding. Only an empty result is reported
     * through onDataChanged.
     */
    public final void refreshCards() {
        cards = sortedCards();

        adapter.setCards(cards);

        if (cards.isEmpty()) {
            listener.onDataChanged();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        cards = sortedCards();

        // Any running action mode is ended because its checked positions no longer match the new
        // order.
        if (actionMode != null) {
            actionMode.finish();
        }
        bindAdapter(cards);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // This menu is only registered on pre-Honeycomb devices (see registerForContextMenu
        // below). The box is found through the adapter by the long-pressed position and removed
        // from the deck by id.
        if (item.getItemId() == R.id.delete) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
            final FlashCardBox toDelete = adapter.getCard(info.position);
            deck.removeById(toDelete.getId());
            // Saved right away, unlike active flags, which wait for onPause.
            deck.save();
            cards = sortedCards();
            adapter.setCards(cards);
            if (cards.isEmpty()) {
                listener.onDataChanged();
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deck = LaunchApplication.getInstance().getOrCreateSession().getFlashcards();
        // The receiver is registered on the activity and kept in a field, so onDestroy can
        // unregister it exactly once.
        getActivity().registerReceiver(receiver = new SettingsChangeReceiver(this),
                new IntentFilter(FlashCardStorage.invalidateAction));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.flashcard_settings_contextual_float, menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu appears only when the nav drawer is not busy and the fragment arguments ask for
        // an action bar. Example: with 5 boxes of which 3 are active, 5 != 3 passes true, giving
        // the reset icon with the select-all title.
        if (MainNavDrawerActivity.isNotDrawerBusy(getActivity()) && args.inflateActionBar) {
            inflater.inflate(BrandSpecs.getInstance().getSettingsMenuRes(getActivity()), menu);
            selectAllItem = menu.findItem(R.id.select_all);
            updateSelectAllItem(selectAllItem, deck.getCards().size() != deck.countActive());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here, before setHasOptionsMenu, so args is set by the time
        // onCreateOptionsMenu uses it.
        this.args = new FragmentArgs(getArguments());
        if (args.inflateActionBar) {
            this.setHasOptionsMenu(true);
        }
        rootView = inflater.inflate(R.layout.mflashcard_settings_view, null);

        sortGroup = (RadioGroup)rootView.findViewById(R.id.radio_group_sort);
        sortGroup.setOnCheckedChangeListener(this);

        listView = (ListView)rootView.findViewById(R.id.list);

        // A host activity lacking either interface fails fast with IllegalArgumentException
        // instead of failing later on a null callback.
        if (!(getActivity() instanceof CardSelectionListener)) {
            throw new IllegalArgumentException(
                    "Parent activity of " + getClass().getCanonicalName() + " must implements " + CardSelectionListener.class.getCanonicalName());
        } else {
            callbacks = (CardSelectionListener)getActivity();
        }

        if (!(getActivity() instanceof SelectionModeListener)) {
            throw new IllegalArgumentException(
                    "Parent activity of " + getClass().getCanonicalName() + " must implements " + SelectionModeListener.class.getCanonicalName());
        } else {
            listener = (SelectionModeListener)getActivity();
        }

        cards = sortedCards();
        bindAdapter(cards);

        // Honeycomb and newer get modal multi-select handled by ContextualSelectionCallback. Older
        // versions get single choice plus the floating delete context menu.
        boolean supportMultipleChoose = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        if (supportMultipleChoose) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setMultiChoiceModeListener(new ContextualSelectionCallback(this));
        } else {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            registerForContextMenu(listView);
        }
        listView.setOnItemClickListener(itemClickListener);
        // The content description carries the item count as text, e.g. "4" for four boxes.
        listView.setContentDescription(String.valueOf(adapter.getCount()));
        adapter.listener = itemClickListener;
        attachListeners();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // value is true when at least one box is inactive, so a mixed deck becomes all active and
        // a fully active deck becomes all inactive. Example: 3 of 5 active gives value true, all 5
        // become active, and the item is switched with false to the select-all icon and the
        // clear-selection title. Nothing is saved here; onPause saves.
        if (item.getItemId() == R.id.select_all) {
            Set<FlashCardBox> all = deck.getCards();
            boolean value = deck.countActive() != all.size();
            for (FlashCardBox card : all) {
                card.setActive(value);
            }
            updateSelectAllItem(item, !value);
            adapter.notifyDataSetChanged();
        } else if (item.getItemId() == R.id.info) {
            String title = getString(R.string.flashcard_dialog_what_to_do);

            // %breakline% markers become newlines, and each %...% image marker is handed to
            // SizeFormatter with the drawable that stands for it.
            String summary = SizeFormatter
                    .formatWithImages(getActivity(), getString(BrandSpecs.getInstance().getSettingsInfoTextRes()).replaceAll("%breakline%", "\n"),
                            new Pair<String, Integer>("%img_check_item%", R.drawable.flashcard_check),
                            new Pair<String, Integer>("%img_select_all%", R.drawable.flashcard_info_select_all),
                            new Pair<String, Integer>("%img_chevron%", R.drawable.flashcard_info_chevron),
                            new Pair<String, Integer>("%img_trash%", R.drawable.flashcard_info_trash),
                            new Pair<String, Integer>("%img_mark_delete%", R.drawable.flashcard_mark),
                            new Pair<String, Integer>("%img_bucket%", R.drawable.flashcard_info_bucket),
                            new Pair<String, Integer>("%menu_moreoverflow%", R.drawable.abc_ic_menu_moreoverflow_normal_holo_light))
                    .toString();

            CommonDialogText.showTitledText(getActivity(), title, summary, DialogTag.FLASHCARD_SETTINGS_INFO_DIALOG);
        }
        // Returns true for every item, so unrecognised items never reach the superclass handler.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        deck.save();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the select-all icon with the deck's current active count whenever the fragment
        // comes back.
        if (selectAllItem != null) {
            updateSelectAllItem(selectAllItem, deck.getCards().size() != deck.countActive());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        attachListeners();
        // Compares only the box count with the adapter's count, and re-sorts and refreshes when
        // they differ.
        if (deck.getCards().size() != adapter.getCount()) {
            refreshCards();
        }
    }

}
