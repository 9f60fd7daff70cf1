/*
 * Keeps a horizontal strip with one tab per word. setWords stores a word list and takes its first
 * word as current. rebuildTabs then recreates the tabs from that list; for an emptied list it
 * reselects the tab of the current word, and for null it clears everything. Selecting deselects
 * all tab views, marks the chosen one, posts a scroll to it, and notifies the listener only for
 * user selections. A rebuild empties the list, so the next rebuild without new words takes the
 * reselect path.
 */
package com.torvibex.dictionary;

import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.WordItem;

import java.util.Iterator;
import java.util.LinkedList;

final class TranslationTabs
{
    final ActionBarActivity activity;

    final Handler handler;

    final HorizontalScrollView scrollView;

    LinearLayout tabContainer;


    LinkedList<WordItem> wordItems;

    LinkedList<TranslationTab> tabs;

    TranslationTab selectedTab;

    private TabSelectionListener callback;
    WordItem currentWord;

    /**
     * The scroll view must contain a LinearLayout with id tabc. The no-argument Handler binds to
     * the constructing thread's Looper, so that thread needs one.
     */
    public TranslationTabs(ActionBarActivity activity, HorizontalScrollView scrollView, TabSelectionListener callback)
    {
        this.activity = activity;
        handler = new Handler();
        this.scrollView = scrollView;
        this.tabContainer = (LinearLayout) scrollView.findViewById(R.id.tabc);
        this.tabs = new LinkedList<TranslationTab>();
        this.callback = callback;
    }

    final void selectTab(boolean sendcallback, TranslationTab tab)
    {
        Iterator<TranslationTab> iter = tabs.iterator();

        do
        {
            if (!iter.hasNext())
            {
                break;
            }

            ((TranslationTab) iter.next()).view.setSelected(false);
        }
        while (true);

        TranslationTab oldtab = selectedTab;
        selectedTab = tab;
        selectedTab.view.setSelected(true);
        // The scroll is posted to run after the current message, not done inline.
        handler.post(
            new ScrollToSelectedTab(this)
        );
        if (sendcallback)
        {
            callback.onTabSelected(selectedTab);
        }
    }

    final void clear()
    {
        // Acts only while a tab is selected; rebuildTabs always selects one after building tabs.
        if (selectedTab != null)
        {
            selectedTab = null;
            wordItems = null;
            currentWord = null;
            tabs.clear();
            tabContainer.removeAllViews();
            scrollView.setVisibility(View.GONE);
        }
    }

    static void rebuildTabs(TranslationTabs owner)
    {
        if (owner.wordItems == null)
        {
            owner.clear();
        }
        else
        {
            if (owner.wordItems.isEmpty())
            {
                // No new words: reselect the existing tab that shows the current word
                for (TranslationTab tab : owner.tabs)
                {
                    // This branch runs after a previous rebuild emptied the list, and currentWord
                    // still holds that list's first word. A tab matches only when both its list
                    // index and its global index equal the current word's.
                    if (tab.entry.word.getListIndex() == owner.currentWord.getListIndex()
                        && tab.entry.word.getGlobalIndex() == owner.currentWord.getGlobalIndex())
                    {
                        owner.selectTab(false, tab);
                        return;
                    }
                }
                // With no matching tab, the whole strip is torn down and hidden.
                owner.clear();
                return;
            }
            owner.tabs.clear();
            owner.tabContainer.removeAllViews();
            for (WordItem item : owner.wordItems)
            {
                TabEntry entry = new TabEntry(item, BrandSpecs.getInstance().getTabTitle(item, owner.activity), (byte) 0);
                LayoutInflater inflater = LayoutInflater.from(owner.activity);
                // Separators are inflated straight into the container before every tab except the
                // first, so three words give tab, sep, tab, sep, tab.
                if (!owner.tabs.isEmpty())
                {
                    inflater.inflate(R.layout.translation_multiple_tab_sep, owner.tabContainer, true);
                }
                // Each tab view is inflated unattached, tagged with its TranslationTab, given a
                // click listener and then added after any separator.
                View view = inflater.inflate(R.layout.translation_multiple_tab, owner.tabContainer, false);
                TranslationTab tab = new TranslationTab(entry, view, (byte) 0);
                view.setTag(tab);
                ((TextView) view.findViewById(R.id.text)).setText(tab.entry.title);
                view.setOnClickListener(new TranslationTabClickListener(owner));
                owner.tabContainer.addView(view);
                owner.tabs.add(tab);
            }
            // Emptying the list marks these words as consumed. The first tab is selected without
            // notifying the listener.
            owner.wordItems.clear();
            owner.selectTab(false, owner.tabs.getFirst());
            owner.scrollView.setVisibility(View.VISIBLE);
        }
    }

    static void scrollToTab(TranslationTabs owner, TranslationTab tab)
    {
        // The rectangle covers the tab's width, capped at the container's width, with zero height,
        // and false allows a smooth scroll. For example, a 300-pixel tab in a 250-pixel container
        // requests a rectangle from 0 to 250.
        owner.scrollView.requestChildRectangleOnScreen(tab.view,
            new Rect(0, 0, Math.min(tab.view.getWidth(), owner.tabContainer.getWidth()), 0), false);
    }

    static void setWords(TranslationTabs owner, LinkedList words)
    {
        owner.wordItems = words;
        // words must be null or non-empty, since LinkedList.getFirst throws on an empty list; null
        // also clears currentWord.
        owner.currentWord = words == null ? null : (WordItem) words.getFirst();
    }

    static void selectTabFromUser(TranslationTabs owner, TranslationTab tab)
    {
        // The only path here that notifies the listener.
        owner.selectTab(true, tab);
    }
}
