/*
 * Browses a hierarchy of word lists and opens articles from it. The root list has one row per
 * activity entry: section entries act as folders, and other entries show their dictionary's first
 * item. pushItem goes into a folder and popItem leaves it. A per-section history of items and
 * scroll states, the breadcrumb bar and the fast-scroll setting are kept in step with each move.
 * Items that are not folders open as articles, in the activity's article pane on tablets or
 * through ActionLauncher otherwise. onResume sets up once, then replays a pending OPEN_PATH link
 * or a saved path through onResult. Path saving stays off unless a subclass makes isStateful true.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.DemoRestrictions;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.ByteStringCodec;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryState;
import com.evrivo.core.ResultListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.WordListCallback;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.translation.ArticleLink;
import com.evrivo.translation.LinkType;

import java.util.LinkedList;

public class WissenwertesFragment extends Fragment implements WordListCallback, ResultListener {
    protected WordListAdapter wordAdapter;
    protected WissenwertesActivity activity;
    protected ItemListView resultList;
    protected View breadCrumbsView;
    /**
     * Holds the root adapter and its scroll state, the sections, and the open section with its
     * history. A null current means the root list is showing.
     */
    protected NavigationState navigation;

    private Handler handler = new Handler();
    /**
     * initialized gates the one-time setup in onResume. singleEntry is set when the root holds
     * only one section; that section is then opened at once, and back never returns to the root.
     */
    private boolean initialized, singleEntry;
    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private PurchaseResultCallback purchaseListener = new WissenwertesPurchaseCallback(this);

    /**
     * While this is false, every onResume tries again to restore a pending or saved path.
     */
    boolean pathHandled = false;

    /**
     * Sets pathHandled so later onResume calls skip path restoration; it always returns true.
     */
    static boolean access$2900(WissenwertesFragment fragment) {
        fragment.pathHandled = true;
        return true;
    }

    protected int getLayoutId() {
        return R.layout.wissenwertes_view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a WissenwertesActivity. Most
        // methods read engine, articlePane, entries and lists from it.
        this.activity = (WissenwertesActivity) activity;
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PurchaseManager.getInstance().addListener(purchaseListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.back_forward, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutId lets a subclass swap the layout, but the layout must still contain the ids
        // looked up here.
        View view = inflater.inflate(getLayoutId(), null);
        breadCrumbsView = view.findViewById(R.id.bread_crumbs_view);
        resultList = ItemListView.from(view.findViewById(R.id.list));
        // applyBranding needs breadCrumbsView and resultList, so it must come after they are
        // found. onStart calls it again.
        applyBranding();
        return view;
    }

    @Override
    public void onDestroy() {
        // The engine listener is cleared only while it is still this fragment, so another
        // fragment's listener is left in place.
        if (activity.engine != null && activity.engine.getListener() == this) {
            activity.engine.setListener((ResultListener) null);
        }
        PurchaseManager.getInstance().removeListener(purchaseListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per fragment instance. The pane and click listeners are set before
        // initEntries, which can already select the first entry or open a section.
        if (!initialized) {
            resultList.setChoiceMode(TabletUtils.isTablet() ? 1 : 0);
            if (activity.articlePane != null) {
                activity.articlePane.setPaneListener(new ArticlePaneCallback(this));
            }
            resultList.setItemListener(new ResultClickListener(this));
            initEntries();
            initialized = true;
        }
        if (!pathHandled) {
            // A pending OPEN_PATH action takes priority over the saved path. With neither one,
            // nothing is opened.
            if (NavigationAction.isPending(NavigationAction.OPEN_PATH)) {
                onResult((ArticleLink) NavigationAction.takePending().second);
            } else {
                ArticleLink wissenwertesState = loadSavedState();
                if (wissenwertesState != null) {
                    onResult(wissenwertesState);
                }
            }
            // The engine reports results to this fragment only when an article pane exists.
            if (activity.articlePane != null) {
                activity.engine.setListener(this);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyBranding();
    }

    private void applyBranding() {
        ThemeSelector s;
        // Theming is applied only when the brand supplies a header/footer selector.
        if ((s = BrandSpecs.getInstance().getHeaderFooter()) != null) {
            s.applyThemeBackground(breadCrumbsView);
            s.applyBackground(true, resultList.getBackgroundView());
        }
    }

    /**
     * An item is available unless DemoRestrictions marks it restricted for the engine's current
     * dictionary.
     */
    final boolean isAvailable(WordItem item) {
        return !DemoRestrictions.isRestricted(item, activity.engine.getCurrentDictionary());
    }

    /**
     * Folders are never checked in the list. The item is opened only when allowSwipeSettings is
     * set and an article pane exists, and swiping is turned off first. The same item is returned.
     */
    final WordItem selectItem(WordItem item, int position, boolean scroll, boolean allowSwipeSettings) {
        if (!item.isFolder()) {
            resultList.setItemChecked(position, true);
        }
        if (scroll) {
            resultList.scrollTo(position);
        }
        if (allowSwipeSettings && activity.articlePane != null) {
            item.getDisplayOptions().setSwipeEnabled(false);
            openItem(item);
        }
        return item;
    }

    protected final WordListAdapter createAdapter(ActionBarActivity activity, Dictionary dic) {
        return new WordListAdapter(activity, this, dic, dic.getListId(),
                dic.getWordCount(), true, false);
    }

    /**
     * Restricted items are silently ignored. Folders are entered. Other items open as an article
     * titled with the open section's title, or with the item's own title at the root.
     */
    protected void openItem(WordItem item) {
        if (item == null) {
            return;
        }
        if (isAvailable(item)) {
            if (item.isFolder()) {
                pushItem(item);
            } else {
                final Bundle fragmentArgs = new Bundle();
                final Bundle flags = new Bundle();
                if (!BrandSpecs.getInstance().canOpenItem(item)) {
                    flags.putBoolean("flag_no_actions", true);
                }
                flags.putString("flag_title", navigation.current == null
                        ? item.getTitle() : navigation.current.item.getTitle());
                flags.putBoolean("flag_no_swipe_no_running_heads", true);
                fragmentArgs.putBundle("flags", flags);
                // On tablets the article goes into the article pane, so the pane must exist there.
                if (TabletUtils.isTablet()) {
                    activity.articlePane.show(ActionLauncher.forArticle(item.getArticleId(), fragmentArgs));
                } else {
                    ActionLauncher.start(activity, ActionLauncher.forArticle(item.getArticleId(), fragmentArgs));
                }
            }
        }
    }

    /**
     * Fast scrolling is enabled only for an AbsListView container, and only when the current
     * adapter holds more than 250 entries.
     */
    private void updateFastScroll() {
        final ViewGroup v = resultList.getContainer();
        if (v instanceof AbsListView) {
            ((AbsListView) v).setFastScrollEnabled(
                    wordAdapter.getCount() > 250);
        }
    }

    @Override
    public final boolean onBack() {
        return false;
    }

    /**
     * On tablets a match counts only when an article pane exists and opens the link. On phones a
     * match always counts.
     */
    @Override
    public boolean onWordMatch(WordItem item, String url) {
        if (TabletUtils.isTablet()) {
            if (activity.articlePane == null || !activity.articlePane.openLink(item, url)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onItemChanged(WordItemHolder item) {
        // ItemChangedTask runs later on the handler's thread instead of inside this callback.
        handler.post(new ItemChangedTask(this, item));
    }

    @Override
    public final void onWordSelected(WordItem item) {
    }

    /**
     * An ARTICLE link into one of the product's additional-info lists is shown in the article
     * pane, which must exist. Any other link is stored as a pending OPEN_PATH action, and the
     * activity finishes.
     */
    @Override
    public void onResult(ArticleLink path) {
        if (path.type == LinkType.ARTICLE
                && activity.engine.getProductInfo().getAdditionalInfoIds().contains(path.dictionaryId)) {
            final Dictionary dic = activity.engine.openDictionary(path.dictionaryId).select(-1);
            final LinkedList<Integer> nodePath = dic.getPath(path.articleId);
            // Opens the parent nodes of the path. The last index must then be in range and must
            // not be a folder before an item is built from it. An empty path is ignored.
            if (!nodePath.isEmpty()
                    && dic.openPath(nodePath.subList(0, nodePath.size() - 1))
                    && nodePath.getLast() < dic.getWordCount()
                    && !dic.isFolderAt(nodePath.getLast())) {
                final WordItem target = dic.getWordItem(null, nodePath.getLast(), false, false);
                // A non-empty word becomes the anchor within the article.
                if (!TextUtils.isEmpty(path.word)) {
                    target.setAnchor(path.word);
                }
                target.getDisplayOptions().setSwipeEnabled(false);
                activity.articlePane.show(ActionLauncher.forItem(target));
            }
        } else {
            NavigationAction.setPendingWithData(NavigationAction.OPEN_PATH, path);
            activity.finish();
        }
    }

    /**
     * Acts only when an article pane exists. A first entry that is not a folder is opened in the
     * pane; a folder first entry clears the pane, but only when scrollToEntry is set.
     */
    protected final void selectFirstEntry(boolean scrollToEntry) {
        if (activity.articlePane != null) {
            if (!wordAdapter.getWordItem(0).isFolder()) {
                selectItem(wordAdapter.getWordItem(0), 0, false, true);
            } else if (scrollToEntry) {
                activity.articlePane.clear();
            }
        }
    }

    /**
     * Back pops one level when possible and reports the key as handled. Otherwise it returns false
     * so the caller handles the key.
     */
    protected boolean onBackKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            popItem();
            return true;
        }
        return false;
    }

    /**
     * Inside a section, back is allowed. In singleEntry mode it is allowed only while the history
     * has entries, so the root list is never reached.
     */
    private boolean canGoBack() {
        return (navigation.current != null
                && (!singleEntry || navigation.current.history.hasEntries()));
    }

    /**
     * Sections become folder items tracked in navigation.sections. Other entries show a retitled
     * copy of their dictionary's first word item. The root adapter is sized to the number of
     * entries.
     */
    protected void initEntries() {
        navigation = new NavigationState();
        navigation.rootAdapter = wordAdapter = new WordListAdapter(activity,
                this, null, -1, activity.entries.size(), false, false);
        for (final DictionaryEntry entry : activity.entries) {
            if (entry.isSection) {
                final NavigationSection s = new NavigationSection(new WordItem().setFolder(true)
                        .setListId(entry.listId).setTitle(entry.title));
                navigation.sections.add(s);
                navigation.rootAdapter.add(s.item);
            } else {
                final WordItem item = activity.engine.openDictionary(entry.listId)
                        .getWordItem(null, 0, false, false).copy().setTitle(entry.title);
                navigation.rootAdapter.add(item);
            }
        }
        resultList.setAdapter(navigation.rootAdapter);
        // Example: a single section entry sets singleEntry and opens that section. A single plain
        // entry, or several entries, go through selectFirstEntry instead.
        if (activity.entries.size() == 1 && navigation.rootAdapter.getCount() == 1
                && !navigation.sections.isEmpty()) {
            singleEntry = true;
            // The single entry is a section here, so it is opened directly.
            pushItem(navigation.sections.getFirst().item);
        } else {
            selectFirstEntry(true);
        }
    }

    /**
     * Locked items are ignored. A section item enters that section: the root scroll state is
     * saved, and the section's dictionary is listed. Any other folder is pushed onto the section
     * history with the current scroll state, and the list shows the current list at the path to
     * that item.
     */
    protected void pushItem(WordItem item) {
        if (!item.isLocked()) {
            if (navigation.sections.contains(navigation.findSection(item))) {
                navigation.current = navigation.findSection(item);
                navigation.rootState = resultList.saveState();
                resultList.setAdapter(wordAdapter = createAdapter(
                        activity, activity.lists.getDictionary(item.getListId()).select(-1)));
            } else {
                // This branch needs navigation.current, so a folder that is not a section can only
                // be pushed from inside a section.
                navigation.current.history.push(item, resultList.saveState());
                resultList.setAdapter(wordAdapter = createAdapter(activity, activity.lists
                        .getDictionary(wordAdapter.listId).select(-1)
                        .withPath(navigation.current.history.pathTo(item.getPath(), item.getPosition()))));
            }
            updateFastScroll();
            selectFirstEntry(false);
            updateBreadCrumbs();
        }
    }

    /**
     * Applies only when stateful. The current dictionary's state is saved, the link's list and
     * article are located to get their node bytes, and the state is restored. The bytes are
     * encoded and written synchronously under getStateKey.
     */
    protected final void saveState(ArticleLink curPath) {
        if (isStateful()) {
            final SharedPreferences state = getPrefs();
            final Dictionary dic = activity.engine.getCurrentDictionary();
            final DictionaryState p;
            final byte[] nodes;
            final String pathStr;
            p = DictionaryState.save(dic);
            dic.selectList(curPath.dictionaryId);
            dic.rewind();
            nodes = dic.getNodes(curPath.articleId);
            // Restoring here puts the current dictionary back on its previous list before anything
            // else reads it.
            p.restore();
            pathStr = ByteStringCodec.encode(nodes);
            state.edit().putString(getStateKey(), pathStr).commit();
        }
    }

    private SharedPreferences getPrefs() {
        return activity.getSharedPreferences("AdditionalHierarchyState",
                Context.MODE_PRIVATE);
    }

    /**
     * Reverses saveState by decoding the stored node bytes and finding their position in the
     * current dictionary. It returns null when not stateful, when the position is negative, or
     * when any exception occurs, such as one from a missing key.
     */
    private ArticleLink loadSavedState() {
        if (isStateful()) {
            final SharedPreferences state = getPrefs();
            try {
                final String pathStr = state.getString(getStateKey(), null);
                final byte[] nodes = ByteStringCodec.decode(pathStr);
                final Dictionary dic = activity.engine.getCurrentDictionary();
                final DictionaryState p = DictionaryState.save(dic);
                final int pos = dic.findPosition(nodes);
                if (pos >= 0) {
                    final ArticleLink curPath = new ArticleLink(LinkType.ARTICLE,
                            dic.getListId(), pos, null);
                    p.restore();
                    return curPath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * At the top of a section's history, the root list and its saved scroll state come back and
     * current becomes null. Otherwise the parent path is listed again and the popped entry's
     * scroll state is restored. When no state was kept, the list scrolls to the entry's item
     * instead.
     */
    protected void popItem() {
        if (!navigation.current.history.hasEntries()) {
            resultList.setAdapter(wordAdapter = navigation.rootAdapter);
            resultList.restoreState(navigation.rootState);
            navigation.current = null;
        } else {
            resultList.setAdapter(
                    wordAdapter = createAdapter(
                            activity,
                            activity.lists
                                    .getDictionary(wordAdapter.listId)
                                    .select(-1)
                                    .withPath(navigation.current.history.parentPath())));
            final Pair<WordItem, Parcelable> path = navigation.current.history
                    .pop();
            Parcelable state;
            if ((state = path.second) != null) {
                resultList.restoreState(state);
            } else {
            	if (path.first != null) resultList.scrollTo(path.first
                        .getPosition());
            }
        }
        updateFastScroll();
        updateBreadCrumbs();
    }

    /**
     * Outside a section the bar is hidden. Inside one, it shows the section title followed by the
     * history titles and offers back only when canGoBack allows it.
     */
    protected void updateBreadCrumbs() {
        if (navigation.current != null) {
            StringBuilder text = new StringBuilder();
            if (navigation.current.history.hasEntries()) {
                // Each title is inserted at the front, so for entries iterated as A then B the
                // text becomes "Section / B / A".
                for (final Pair<WordItem, Parcelable> item : navigation.current.history.entries) {
                    text.insert(0, " / " + item.first.getTitle());
                }
            }
            text.insert(0, navigation.current.item.getTitle());
            ((TextView) breadCrumbsView.findViewById(R.id.bread_crumbs_text)).setText(text);
            breadCrumbsView.setVisibility(View.VISIBLE);
            final View breadCrumbsClickable = breadCrumbsView
                    .findViewById(R.id.bread_crumbs_view_clickable);
            if (canGoBack()) {
                breadCrumbsClickable.setClickable(true);
                breadCrumbsClickable.setOnClickListener(new BreadCrumbsClickListener(this));
                breadCrumbsView.findViewById(R.id.bread_crumbs_back)
                        .setVisibility(View.VISIBLE);
            } else {
                breadCrumbsClickable.setClickable(false);
                breadCrumbsView.findViewById(R.id.bread_crumbs_back)
                        .setVisibility(View.INVISIBLE);
            }
        } else {
            breadCrumbsView.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses may override this to keep separate saved paths.
     */
    protected String getStateKey() {
        return "state";
    }

    /**
     * While this is false, saveState and loadSavedState do nothing.
     */
    protected boolean isStateful() {
        return false;
    }

    /**
     * Removes the saved path whether or not the fragment is stateful.
     */
    protected final void clearState() {
        getPrefs().edit().remove(getStateKey()).commit();
    }
}
