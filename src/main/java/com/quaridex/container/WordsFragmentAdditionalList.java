/*
 * Shows one of the product's additional-info lists, chosen by the activity's listIndex, as a
 * single section with no root list. The navigation path is kept in SharedPreferences under a key
 * for each list. Pushing a folder or opening an article saves it; popping saves the new top entry
 * or clears the state. onResult rebuilds the history from a link's ancestors. Back and the
 * breadcrumb bar step out one level. A home menu item, shown only inside a folder, pops to the
 * top.
 */
package com.quaridex.container;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quaridex.container.util.TabletUtils;
import com.torvibex.dictionary.CrossReference;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.ArticleLink;

import java.util.LinkedList;
import java.util.List;

public class WordsFragmentAdditionalList extends WissenwertesFragment {

    /**
     * Clears the article pane when one exists; this is called before back pops a level.
     */
    final void refreshContent() {
        if (activity.articlePane != null) {
            activity.articlePane.clear();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.words_frag_additional_list_view;
    }

    @Override
    protected final void openItem(WordItem item) {
        if (item == null) {
            return;
        }
        if (item.isFolder()) {
            pushItem(item);
        } else {
            final Bundle fragmentArgs = new Bundle();
            final Bundle flags = new Bundle();
            if (!BrandSpecs.getInstance().canOpenItem(item)) {
                flags.putBoolean("flag_no_actions", true);
            }
            flags.putString("flag_title", BrandSpecs.getInstance()
                    .getWissenwertesTitle(activity.listIndex));
            flags.putBoolean("flag_no_swipe_no_running_heads", true);
            fragmentArgs.putBundle("flags", flags);
            if (TabletUtils.isTablet()) {
                activity.articlePane.show(ActionLauncher.forArticle(item.getArticleId(), fragmentArgs));
            } else {
                ActionLauncher.start(activity, ActionLauncher.forArticle(item.getArticleId(), fragmentArgs));
            }
            saveState(new ArticleLink(item));
        }
    }

    @Override
    public final void onResult(ArticleLink path) {
        final Integer activeDicId;
        if (activity.engine.getProductInfo().getAdditionalInfoIds().contains(path.dictionaryId)) {
            // Before initEntries has set a section there is nothing to navigate, so the link is
            // dropped.
            if (navigation == null || navigation.current == null) {
                return;
            }
            // Each popItem rewrites or clears the saved state, so saveState(path) must come after
            // this loop.
            while (navigation.current.history.hasEntries()) {
                popItem();
            }
            saveState(path);
            activeDicId = path.dictionaryId;
            final Dictionary dic = activity.engine.getProductInfo().getDictionary();
            LinkedList<Integer> nodes = null;
            // After the loop, nodes holds the path to the last ancestor returned.
            for (final WordItem item : dic.getAncestors(activeDicId, path.articleId)) {
                navigation.current.history.push(item, null);
                nodes = navigation.current.history.pathTo(item.getPath(), item.getPosition());
            }
            // nodes stays null when there are no ancestors, and the list then opens at its top.
            resultList.setAdapter(wordAdapter = createAdapter(
                    activity,
                    activity.lists
                            .getDictionary(wordAdapter.listId)
                            .select(-1)
                            .withPath(nodes != null ? nodes : new LinkedList<Integer>())));
            final WordItem target = dic.getWordItem(activeDicId, path.articleId, false);
            // A folder target is not opened; the first entry of the rebuilt list is selected
            // instead.
            if (target.isFolder()) {
                selectFirstEntry(true);
            } else {
                target.setAnchor(path.word);
                final int position = target.getPosition();
                if (!target.isFolder()) {
                    selectItem(target, position, true, true);
                } else if (activity.articlePane != null) {
                    activity.articlePane.clear();
                }
            }
            updateBreadCrumbs();
        } else {
            NavigationAction.setPendingWithData(NavigationAction.OPEN_PATH, path);
            activity.finish();
        }
    }

    @Override
    protected final boolean onBackKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && navigation.current != null
                && navigation.current.history.hasEntries()) {
            refreshContent();
            popItem();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onWordMatch(WordItem item, String url) {
        if (TabletUtils.isTablet()) {
            if (!item.isLocal()) {
                if (!activity.articlePane.openLink(item, url)) {
                    return false;
                }
                NavigationAction.setPendingWithData(NavigationAction.OPEN_CROSS_REF, new CrossReference(item, url));
                activity.finish();
                return false;
            }
        }
        return true;
    }

    @Override
    protected final void initEntries() {
        navigation = new NavigationState();
        navigation.rootAdapter = null;
        final List<Integer> addList = activity.engine.getProductInfo().getAdditionalInfoIds();
        // Example: with two additional ids, a listIndex of 2 throws IllegalStateException.
        if (addList == null || addList.isEmpty()
                || addList.size() <= activity.listIndex) {
            throw new IllegalStateException("Additional list not found");
        }
        Integer addId = addList.get(activity.listIndex);
        navigation.current = new NavigationSection(new WordItem().setFolder(true)
                .setListId(addId).setTitle(""));
        wordAdapter = createAdapter(activity,
                activity.lists.getDictionary(addId).select(-1));
        resultList.setAdapter(wordAdapter);
        selectFirstEntry(true);
    }

    @Override
    protected final void pushItem(WordItem item) {
        if (!item.isLocked()) {
            saveState(new ArticleLink(item));
            super.pushItem(item);
        }
    }

    @Override
    protected final void popItem() {
        if (navigation.current.history.hasEntries()) {
            resultList.setAdapter(
                    wordAdapter = createAdapter(
                            activity,
                            activity.lists.getDictionary(wordAdapter.listId)
                                    .select(-1)
                                    .withPath(navigation.current.history.parentPath())));
            final Pair<WordItem, Parcelable> path = navigation.current.history.pop();
            final Parcelable state = path.second;
            if (state != null) {
                resultList.restoreState(state);
            } else if (path.first != null) resultList.scrollTo(path.first
                    .getPosition());
            // The new top entry becomes the saved state, or the state is cleared when no entry is
            // left.
            if (navigation.current.history.hasEntries()) {
                saveState(new ArticleLink(navigation.current.history.peek().first));
            } else {
                clearState();
            }
        }
        updateBreadCrumbs();
    }

    @Override
    protected final void updateBreadCrumbs() {
        updateHomeItem();
        if (navigation.current != null && navigation.current.history.hasEntries()) {
            final Pair<WordItem, Parcelable> path = navigation.current.history.entries
                    .getFirst();
            TextView breadCrumbsText = (TextView) breadCrumbsView.findViewById(R.id.bread_crumbs_text);
            breadCrumbsText.setText(path.first.getTitle());
            final View breadCrumbsClickable = breadCrumbsView
                    .findViewById(R.id.bread_crumbs_view_clickable);
            breadCrumbsClickable.setOnClickListener(new HomeBreadCrumbsClickListener(this));
            breadCrumbsView.setVisibility(View.VISIBLE);
        } else {
            breadCrumbsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final String getStateKey() {
        // Example: listIndex 1 gives the key "state1", so each additional list keeps its own saved
        // path.
        return super.getStateKey() + activity.listIndex;
    }

    @Override
    protected final boolean isStateful() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The home menu and its item id are looked up by resource name at runtime in the
        // activity's package.
        inflater.inflate(activity.getResources().getIdentifier("home", "menu", activity.getPackageName()), menu);
        homeItemId = activity.getResources().getIdentifier("ab_home", "id", activity.getPackageName());
        homeItem = menu.findItem(homeItemId);
        updateHomeItem();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home pops every history level, and each pop rewrites or clears the saved state. It then
        // reselects the first entry. Other items fall through to the base handling.
        if (homeItemId == item.getItemId()) {
            while (navigation.current != null && navigation.current.history.hasEntries()) {
                popItem();
            }
            selectFirstEntry(true);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * These stay 0 and null until the options menu is created, so until then updateHomeItem does
     * nothing.
     */
    private int homeItemId;
    private MenuItem homeItem;

    /**
     * The home item is visible only while the history holds entries, that is, inside a folder of
     * the list.
     */
    private void updateHomeItem() {
        if (homeItem != null) {
            if (navigation != null && navigation.current != null && navigation.current.history.hasEntries()) {
                homeItem.setVisible(true);
            } else {
                homeItem.setVisible(false);
            }
        }
    }
}
