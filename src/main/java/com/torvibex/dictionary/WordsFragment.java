/*
 * Base word-list fragment: it holds the list view, opens or selects entries by position, reloads
 * sounds and pictures when a download finishes, and shows trial dialogs on resume. Calls must come
 * in this order: onAttach stores the WordsActivity and analytics helper, onCreateView creates
 * wordList, and onResume then registers settings (once) and applies pending refreshes and
 * navigation, both of which touch wordList. Data events arrive through onDataEvent and are posted
 * to the fragment's Handler. Subclasses supply the layout, how a word is opened, key handling and
 * search reset.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaridex.container.DialogUtils;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.NavigationAction;
import com.quaridex.container.PurchaseManager;
import com.quaridex.container.PurchaseRestorer;
import com.quaridex.container.R;
import com.evrivo.settings.SettingsActivity;
import com.quaridex.container.SettingsFontActivity;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.ProductOption;
import com.quaridex.container.ivs.IvsManager;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadEventType;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.DownloadStatus;
import com.torvibex.component.http_downloader.DownloadTask;
import com.torvibex.security.trial.TrialManager;
import com.evrivo.analytics.ActionType;
import com.evrivo.analytics.AppIndexer;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.ResultListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransformer;
import com.evrivo.core.WordListener;
import com.evrivo.core.adapter.DataEvent;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.translation.ArticleLink;

import java.util.Calendar;

public abstract class WordsFragment extends Fragment implements DownloadListener, WordListener, ResultListener {
    /**
     * Host activity, assigned in onAttach and null before it; most methods read its engine and
     * translationFragment, and a non-null translationFragment means the dual-pane layout.
     */
    public WordsActivity activity;
    private ContentObserver settingsObserver;
    /**
     * Results list.
     */
    public ItemListView wordList;

    /**
     * Becomes true once registerSettings has returned true in onResume, so observers and the
     * download listener are registered once per instance rather than on every resume.
     */
    private boolean initialized;
    /**
     * Bound to the thread that constructs the fragment; onDataEvent posts work to it so events are
     * handled after the current call returns.
     */
    final Handler handler = new Handler();

    /**
     * Set to true if we need to refresh content when activity resumes.
     */
    boolean needsRefresh;

    /**
     * True if the text contains "?" or "*" anywhere, e.g. "c?t" or "ab*" give true and "cat" gives
     * false.
     */
    public static boolean hasWildcard(String text) {
        return text.contains("?") || text.contains("*");
    }

    public final WordItem loadWordItem(final int position, final boolean select,
            final boolean center, final boolean open) {
        // Same as the five-argument form with no transformer, so the list item is used unchanged.
        return loadWordItem(position, select, center, open, null);
    }

    /**
     * Steps run in a fixed order: read the list item, optionally transform it, check its row, then
     * select and scroll, then open. If the position yields null, no row is checked but selection
     * and opening still run, and openWordItem receives null. Folders are never checked. The
     * returned item is the transformed one, not the raw list item.
     */
    protected final WordItem loadWordItem(final int position, final boolean select,
            final boolean center, final boolean open, WordItemTransformer filter) {
        WordItem item = (WordItem) wordList.getItem(position);
        if (item != null) {
            if (filter != null) {
                item = filter.transform(item);
            }
            if (center) {
                if (!item.isFolder()) {
                    wordList.setItemChecked(position, true);
                }
            }
        }
        if (select) {
            wordList.setSelection(position);
            wordList.scrollTo(position);
        }
        if (open) {
            openWordItem(item, select);
        }
        return item;
    }

    /* ---- DownloadListener ---- */

    @Override
    public final void onStateChanged(DownloadTask task, DownloadEventType type) {
        // The catalog item is read from the request extras under "base"; every task reaching this
        // listener must carry it, or the type check below fails on null.
        CatalogItem base = (CatalogItem) task.request.extras.get("base");
        if (type == DownloadEventType.STATE) {
            if (task.status == DownloadStatus.SUCCESSFULL) {
                if (base.isOfType(ContentType.SOUND, ContentType.PICT)) {
                    // Sounds and pictures are reloaded only when the finished download brought new
                    // content, but the adapter is notified on every successful sound or picture
                    // download so rows redraw.
                    if (task.isNewContent()) {
                        activity.engine.loadSounds();
                        activity.engine.loadPictures();
                    }
                    if (getListAdapter() != null) {
                        getListAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /* ---- WordListener ---- */

    @Override
    public boolean onWordMatch(WordItem item, String text) {
        // Accepts every item by default; subclasses narrow this.
        return true;
    }

    void onWordChanged(WordItem item) {
    }

    @Override
    public void onWordSelected(WordItem item) {
    }

    @Override
    public boolean onBack() {
        return false;
    }

    /**
     * Only acts in dual-pane mode and only for non-folder items; a null item is ignored and
     * keepFocused is not used here.
     */
    protected void openWordItem(WordItem item, boolean keepFocused) {
        if (activity.translationFragment != null) {
            if (item != null && !item.isFolder()) {
                openWord(item, false);
            }
        }
    }

    /* --- base methods ---- */

    protected abstract int getLayoutId();

    /**
     * Opens the given word item.
     */
    protected abstract void openWord(WordItem item, boolean fromHistory);

    /**
     * Returns true if the key press is handled.
     *
     * @param keyCode See {@link android.view.KeyEvent}
     */
    protected abstract boolean onKeyDown(int keyCode);

    protected abstract void onSearchReset();

    public final void onSearchText(CharSequence text) {
        onSearchText(text, false);
    }

    protected void onSearchText(CharSequence text, boolean fromInput) {
    }

    final void onActivityRefresh() {
        activity.updateTitle();
    }

    boolean handleActivityResult(ActionBarActivity activity, int requestCode, int resultCode,
            Intent data) {
        // Each handler's result is OR-ed in with |=, which still evaluates the right-hand side, so
        // both purchase handlers always see the result even after one asked for a refresh.
        boolean refresh = PurchaseRestorer.getInstance()
                .onActivityResult(requestCode, resultCode, data);
        refresh |= PurchaseManager.getInstance()
                .onActivityResult(activity, requestCode, resultCode, data);
        // Request 555 with result 42 re-runs settings registration. That registration reapplies
        // settings, and registers the observer and listener only the first time it is called.
        if (requestCode == 555 && resultCode == 42) {
            refresh |= registerSettings();
        }
        return refresh;
    }

    /**
     * Applies deferred work when the fragment resumes: a pending list refresh, a pending path
     * navigation, and rebinding the engine listener.
     */
    void applyPendingUpdates() {
        if (needsRefresh) {
            // The flag is cleared before the visibility check, so a refresh requested while the
            // list is hidden is dropped rather than kept for a later resume.
            needsRefresh = false;
            if (wordList.getView().getVisibility() == View.VISIBLE && getListAdapter() != null) {
                getListAdapter().notifyDataSetChanged();
            }
        }
        // A pending OPEN_PATH action is consumed by takePending and handed to onResult after the
        // search is reset, so it is not replayed on the next resume.
        if (NavigationAction.isPending(NavigationAction.OPEN_PATH)) {
            onSearchReset();
            onResult((ArticleLink) NavigationAction.takePending().second);
        }
        if (activity.translationFragment != null) {
            // The engine reports results to this fragment only in dual-pane mode.
            activity.engine.setListener(this);
        }
    }

    /**
     * Settings are reapplied on every call, but the observer and download listener are created and
     * registered only while settingsObserver is still null, i.e. on the first call. The font
     * observer is always registered; the settings-key observer only in single pane. Always returns
     * true.
     */
    protected boolean registerSettings() {
        applySettings();

        if (settingsObserver == null) {
            settingsObserver = new SettingsObserver(this, new Handler());
            SettingsFontActivity.registerObserver(settingsObserver);
            // Not in dual-pane
            if (activity.translationFragment == null) {
                SettingsActivity.registerObserver(SettingsActivity.SETTINGS_KEY, settingsObserver);
            }
            DictionaryDownloadManager.getInstance().addTaskListener(this);
        }
        return true;
    }

    void applySettings() {
        // Mode is 1 on tablets and 0 otherwise, via getTabletFlag.
        wordList.setMode(getTabletFlag());
        if (activity.translationFragment != null) {
            activity.translationFragment
                    .setHostCallback(new WordsItemListener(this));
        }
    }

    void refreshBranding() {
        // Header branding is optional; without it the list background is left as is.
        ThemeSelector header = BrandSpecs.getInstance().getHeaderFooter();
        if (header != null) {
            header.applyBackground(true, wordList.getView());
        }
    }

    /**
     * Null until an adapter has been set on the list; callers here check for null before
     * notifying.
     */
    public final WordListAdapter getListAdapter() {
        return (WordListAdapter) wordList.getAdapter();
    }

    public boolean hasSearchInput() {
        return false;
    }

    protected int getTabletFlag() {
        // E.g. a tablet yields 1, so applySettings sets list mode 1.
        return TabletUtils.isTablet() ? 1 : 0;
    }

    /* ---- LifeCycle ---- */

    private AppIndexer analytics;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a WordsActivity; any other activity throws
        // ClassCastException here.
        this.activity = (WordsActivity) activity;
        analytics = new AppIndexer(activity);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Must run before onResume, since registerSettings and applyPendingUpdates use wordList.
        wordList = ItemListView.from(view.findViewById(R.id.list));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        refreshBranding();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration happens on the first resume only; later resumes just apply pending updates.
        if (!initialized) {
            initialized = registerSettings();
        }
        applyPendingUpdates();

        // At most one trial dialog is shown per resume, and the server check takes priority over
        // the first-launch check.
        if (TrialManager.getInstance().consumeServerNoEndDate()) {
            // The product's trial option must be a decimal day count, e.g. "7" yields the plural
            // string for 7 days; anything else makes parseInt throw NumberFormatException.
            int countOfDays = Integer
                    .parseInt(ProductOption.getTrial(LaunchApplication.getCurrentProduct()));

            DialogUtils.showCustomDialog(activity,
                    getString(R.string.trial_good_message_title),
                    activity.getString(R.string.trial_good_message_body,
                            getResources().getQuantityString(R.plurals.quantityOfDay,
                                    countOfDays, countOfDays)));
        } else if (TrialManager.getInstance().consumeFirstLaunch()) {
            Calendar date = TrialManager.getInstance().getEndDateCalendar();
            Resources resource = activity.getResources();
            // Calendar.MONTH is zero-based, so the month array must list names starting with
            // January at index 0; e.g. month 2 picks the third name.
            String message = getString(R.string.trial_is_get,
                    date.get(Calendar.DAY_OF_MONTH),
                    resource.getStringArray(R.array.month)[date.get(Calendar.MONTH)],
                    date.get(Calendar.YEAR));
            DialogUtils.showTitledErrorDialog(((FragmentActivity) activity),
                    getString(R.string.trial_good_message_title),
                    message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshBranding();
        // Analytics are connected in onStart and disconnected in onStop, so a view action is
        // recorded each time the fragment becomes visible.
        analytics.connect();
        analytics.startAction(ActionType.VIEW_DICTIONARY,
                LaunchApplication.getCurrentProduct().code,
                LaunchApplication.getCurrentProduct().formatText(" ", true));
    }

    @Override
    public void onStop() {
        super.onStop();
        analytics.disconnect();
    }


    @Override
    public void onDestroy() {
        // Only the SettingsActivity registration is undone here before the download listener is
        // removed.
        if (settingsObserver != null) {
            SettingsActivity.unregisterObserver(settingsObserver);
        }
        DictionaryDownloadManager.getInstance().removeTaskListener(this);
        if (activity != null) {
            if (activity.engine != null) {
                // The engine listener is cleared only if it still points at this fragment, so
                // another fragment's listener is left in place.
                if (activity.engine.getListener() == this) {
                    activity.engine.setListener((ResultListener) null);
                }
            }
        }
        super.onDestroy();
        IvsManager.getInstance().cancelPendingSync();
    }

    @Override
    public final void onDataEvent(final DataEvent event) {
        // Events are queued on the handler and processed later by DataEventTask instead of inside
        // this callback.
        handler.post(new DataEventTask(this, event));
    }

}
