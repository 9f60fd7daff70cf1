/*
 * Builds a horizontal row of tabs, each view tagged with a TabHolder that links its descriptor to
 * its navigation history, with separators between tabs. Selecting a tab clears every view's
 * selection, saves the previous tab's list state into its history, marks the new tab, and saves
 * its title as the query text in the preferences. It then posts a scroll to that tab.
 * selectSavedTab reads that stored title to choose a tab on startup.
 */
package com.torvibex.dictionary;

import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.evrivo.core.AppPreferences;

import java.util.LinkedList;

public final class TabBar {
	public TabBar(WordsActivity wordsactivity,
			HorizontalScrollView horizontalscrollview, TabSelectListener tabselectlistener) {
		activity = wordsactivity;
		handler = new Handler();
		scrollView = horizontalscrollview;
		tabContainer = (LinearLayout) horizontalscrollview
				.findViewById(R.id.tabc);
		listener = tabselectlistener;
	}

	void addTab(TabDescriptor descriptor, NavigationHistory history) {
		// The list is created on the first addTab; selectTab and selectSavedTab loop over it, so
		// at least one tab must be added before either is called.
		if (tabs == null)
			tabs = new LinkedList<TabHolder>();
		LayoutInflater inflater = LayoutInflater.from(activity);
		// a separator goes between neighbouring tabs
		if (!tabs.isEmpty())
			inflater.inflate(R.layout.words_tab_sep, tabContainer, true);
		// The view is inflated unattached so it can be tagged and filled before addView puts it in
		// the row.
		View view = inflater.inflate(R.layout.words_tab, tabContainer, false);
		// The tab stands for the list its history shows (list and dictionary ids are the same).
		descriptor.dictionaryId = descriptor.listId = history.dataSource.listId;
		TabHolder tabholder = new TabHolder(descriptor, view, history);
		view.setTag(tabholder);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(descriptor.iconRes);
		((TextView) view.findViewById(R.id.text)).setText(descriptor.title);
		view.setOnClickListener(new TabClickListener2(this));
		tabContainer.addView(view);
		tabs.add(tabholder);
	}

	void scrollToTab(TabHolder tabholder) {
		// The rectangle starts at the tab's left edge with a width no larger than the row; a 120
		// px tab in an 800 px row asks for 120 px. Passing false lets the scroll animate.
		scrollView.requestChildRectangleOnScreen(tabholder.view,
				new Rect(0, 0, Math.min(tabholder.view.getWidth(),
						tabContainer.getWidth()), 0), false);
	}

	final void selectTab(boolean flag, TabHolder tabholder) {
		for (TabHolder tab: tabs) {
			tab.view.setSelected(false);
		}

		// The outgoing tab's list position is saved before selectedTab changes, so it can be
		// restored when that tab comes back.
		if (selectedTab != null)
			selectedTab.state.savedState = selectedTab.state.list.saveState();

		selectedTab = tabholder;
		tabholder.view.setSelected(true);
		TextView textview = (TextView) tabholder.view.findViewById(R.id.text);
		// selectSavedTab later matches tab titles against this saved value.
		AppPreferences.setQueryText(activity, textview.getText().toString());
		AppPreferences.saveSettings(activity);
		// The scroll is posted rather than run now, so layout can finish first;
		// ScrollToTabRunnable keeps reposting until it has.
		handler.post(new ScrollToTabRunnable(this));
		// With flag false only the visuals and preferences change, and the listener is not told.
		if (flag)
			listener.onTabSelected(selectedTab);
	}

	// selects the tab whose title was saved in the preferences, or the first tab
	void selectSavedTab() {
		TabHolder found = null;
		for (TabHolder tab: tabs) {
			TextView textview = (TextView) tab.view.findViewById(R.id.text);
			if (textview.getText().toString().equals(AppPreferences.getQuery(activity))) {
				found = tab;
				break;
			}
		}
		// getFirst throws NoSuchElementException when there are no tabs.
		selectTab(true, found == null ? tabs.getFirst() : found);
	}

	LinkedList<TabHolder> tabs;
	TabHolder selectedTab;
	WordsActivity activity;
	Handler handler;
	HorizontalScrollView scrollView;
	LinearLayout tabContainer;
	private TabSelectListener listener;
}
