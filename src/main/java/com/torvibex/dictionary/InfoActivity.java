/*
 * Shows the product's additional-information lists together with an "about" list. listId < 0 is
 * the top level, which shows the entry titles (or only the about items when there are no entries).
 * listId >= 0 means one info list is open, and wordList records the nested sub-list path together
 * with the scroll position of each step. Clicks go through onItemClick, either to openEntry
 * (descend) or to open an article. onBackPressed pops the path and returns to the top level only
 * when several entries exist. refreshList rebuilds the breadcrumb title, swaps the adapter kind
 * and restores scrolling; the info dictionary's current list is shared state that is set again
 * before each read.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryManager;
import com.evrivo.core.ListPath;
import com.evrivo.core.ScrollPosition;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemListAdapter;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.adapter.item.AboutItem;
import com.evrivo.core.adapter.item.ListItem;
import com.evrivo.core.adapter.item.SupportMailItem;
import com.evrivo.core.adapter.item.TextItem;
import com.evrivo.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends ThemeActivity implements AdapterView.OnItemClickListener {
	private String title;
	ListView additionalList;
	private ListView aboutList;
	private TextView secondTitle;
	private DictionaryManager dictionaries;
	/**
	 * True when the product lists at least one additional-info id. When false, refreshList only
	 * shows the about list.
	 */
	private boolean hasEntries;
	private boolean hasMultipleEntries;
	private WordItem selectedWord;
	/**
	 * -1 while at the top level; otherwise the id of the open info list.
	 */
	private int listId;
	/**
	 * Holds the sub-list path inside the open list. It is null at the top level, so every use is
	 * guarded by listId >= 0.
	 */
	private ListPath wordList;
	/**
	 * Scroll position of the top-level list, saved on entering an entry and restored when Back
	 * returns to it.
	 */
	private ScrollPosition savedPosition = new ScrollPosition();

	/**
	 * Set in onCreate and after a handled activity result. onResume consumes it, so each refresh
	 * happens only once.
	 */
	private boolean needsRefresh;
	private final Handler handler = new Handler();

	/**
	 * Records the current scroll as the first visible position plus the fraction of that row
	 * scrolled off the top. At the top level, id is an index into getAdditionalInfoIds and becomes
	 * listId with a fresh path, and the position goes to savedPosition. Inside a list, id is
	 * pushed with the position so that Back can restore it.
	 */
	private void openEntry(int id) {
		int topEntry = additionalList.getFirstVisiblePosition();
		View topChild = additionalList.getChildAt(0);

		float topOffset = 0;
		if (topChild != null) {
			// The top of a partly hidden first row is negative. For example, top -30 with height
			// 120 gives 0.25, and the float cast avoids integer division. With no visible child
			// the offset stays 0.
			topOffset = -topChild.getTop() / (float)topChild.getHeight();
		}

		if (listId < 0) {
			listId = (Integer) dictionaries.getProductInfo().getAdditionalInfoIds().get(id);
			dictionaries.getAdditionalInfoDictionary().setCurrentList(listId);
			resetWordList(null);
			savedPosition = new ScrollPosition(topEntry, topOffset);
		} else {
			wordList.push(id, new ScrollPosition(topEntry, topOffset));
		}

		refreshList(null);
	}

	private void scrollToEntry(final int position, final float offset) {
		// Posts the scroll with a 3 ms delay on the main handler instead of running it at once.
		// The fraction is converted back to pixels from the list's height at that moment: offset
		// 0.25 on an 800 px list gives setSelectionFromTop(position, -200).
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				additionalList.setSelectionFromTop(position, -(int)(additionalList.getHeight() * offset));
			}
		}, 3);
	}

	/**
	 * custom is the scroll position to restore after rebuilding, and null means scroll to the top.
	 * The path state is saved first. When there are no entries, only the about list is shown.
	 */
	private void refreshList(ScrollPosition custom) {
		if (hasEntries) {
			saveListState();

			if (listId < 0) {
				showAboutList();
			} else {
				Dictionary infoDict = dictionaries.getAdditionalInfoDictionary();
				Dictionary shddDictionary = dictionaries.getProductInfo().getMainDictionary();
				// Titles are read through the main dictionary set to the same list; the info
				// dictionary and the main dictionary's own list are put back afterwards, so later
				// reads use them again.
				int mainList = shddDictionary.getCurrentList();
				shddDictionary.setCurrentList(infoDict.getCurrentList());
				wordList.setDictionary(shddDictionary);

				ArrayList<String> words = wordList.getTitles();
				// Builds the breadcrumb: with several entries it starts with the list's title
				// (string index 1), then the sub-list titles, all joined by arrows, for example "A
				// → B → C". An empty result, such as a single entry at its root, falls back to the
				// about list.
				final int size = words.size();

				StringBuilder sb = new StringBuilder();

				if (hasMultipleEntries) {
					sb.append(dictionaries.getAdditionalInfoDictionary().getListInfo(listId).getString(DeviceFeatures.getLanguage(), 1));
					if (size > 0) {
						sb.append(" \u2192 ");
					}
				}

				for (int i = 0; i < size; i++) {
					sb.append(words.get(i));
					if (i < size - 1) {
						sb.append(" \u2192 ");
					}
				}

				if (!TextUtils.isEmpty(sb)) {
					aboutList.setVisibility(View.GONE);
					if (secondTitle != null) {
						secondTitle.setText(sb.toString());
					}
				} else {
					showAboutList();
				}

				wordList.setDictionary(infoDict);
				shddDictionary.setCurrentList(mainList);
			}

			// The current adapter is kept only if its kind fits the level, which is
			// WordListAdapter inside a list and ItemListAdapter at the top level. A kept adapter
			// is only notified, while a mismatched or missing one is replaced.
			BaseAdapter newAdapter = (BaseAdapter) additionalList.getAdapter();
			boolean needNewAdapter = false;
			if (newAdapter == null) {
				needNewAdapter = true;
				if (listId >= 0) {
					newAdapter = createWordAdapter();
				} else {
					newAdapter = createAboutAdapter();
				}
			} else {
				if (listId >= 0) {
					if (newAdapter instanceof ItemListAdapter) {
						needNewAdapter = true;
						newAdapter = createWordAdapter();
					}
				} else {
					if (newAdapter instanceof WordListAdapter) {
						needNewAdapter = true;
						newAdapter = createAboutAdapter();
					}
				}
			}

			if (needNewAdapter) {
				additionalList.setAdapter(newAdapter);
			} else {
				newAdapter.notifyDataSetChanged();
			}

			if (custom == null) {
				scrollToEntry(0, 0);
			} else {
				scrollToEntry(custom.position, custom.offset);
			}
		} else {
			showAboutList();
		}
	}

	/**
	 * A non-null path, as returned in onActivityResult, restores a nested position. The info
	 * dictionary is switched to listId before the path is attached to it.
	 */
	private void resetWordList(List<Integer> path) {
		if (listId >= 0) {
			if (path != null) {
				wordList = new ListPath(path);
			} else {
				wordList = new ListPath();
			}

			Dictionary infoDict = dictionaries.getAdditionalInfoDictionary();
			infoDict.setCurrentList(listId);
			wordList.setDictionary(infoDict);
		} else {
			wordList = null;
		}
	}

	/**
	 * Always lists the about item, and adds the support-mail item only when some activity resolves
	 * a mail intent. Inside a list the second title is that list's title (string index 1); at the
	 * top level it is the main list's title (index 2). Without entries the second title is hidden.
	 */
	private void showAboutList() {
		aboutList.setVisibility(View.VISIBLE);

		List<ListItem> list = new ArrayList<ListItem>();
		list.add(new AboutItem(this));

		PackageManager packageManager = getPackageManager();
		Intent testIntent = DeviceFeatures.createMailIntent("nobody@google.com", "", "");
		List<ResolveInfo> activities = packageManager.queryIntentActivities(testIntent, 0);
		boolean isIntentSafe = activities.size() > 0;
		if (isIntentSafe) {
			list.add(new SupportMailItem(this,getString(R.string.support_mail_item_title)));
		}

		ItemListAdapter adapter = new ItemListAdapter(list, getApplicationContext());
		aboutList.setAdapter(adapter);

		if (hasEntries) {
			Dictionary shddInfoDictionary = dictionaries.getInfoDictionary();
			String title;
			if (listId >= 0) {
				shddInfoDictionary.setCurrentList(listId);
				title = shddInfoDictionary.getListInfo().getString(DeviceFeatures.getLanguage(), 1);
			} else {
				title = shddInfoDictionary.getListInfo(shddInfoDictionary.getMainListId()).getString(DeviceFeatures.getLanguage(), 2);
			}
			if (secondTitle != null) {
				secondTitle.setText(title);
			}
		} else {
			if (secondTitle != null) {
				secondTitle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Acts only inside a list, where wordList is non-null.
	 */
	private void saveListState() {
		if (listId >= 0) {
			wordList.apply();
		}
	}

	private BaseAdapter createWordAdapter() {
		Dictionary dict = dictionaries.getAdditionalInfoDictionary();
		WordListAdapter adapter = new WordListAdapter(this, dict);
		adapter.setListId(listId);
		return adapter;
	}

	private BaseAdapter createAboutAdapter() {
		Dictionary dict = dictionaries.getAdditionalInfoDictionary();
		List<ListItem> list = new ArrayList<ListItem>();
		// Adds one TextItem per id, in the order of getAdditionalInfoIds, so a clicked position is
		// the same index that openEntry looks up.
		for (int entryId : (List<Integer>) dictionaries.getProductInfo().getAdditionalInfoIds()) {
			String title = dict.getListInfo(entryId).getString(DeviceFeatures.getLanguage(), 1);
			list.add(new TextItem(this, title));
		}

		return new ItemListAdapter(list, getApplicationContext());
	}

	/**
	 * True at the top level, or inside the only entry with an empty path. With several entries an
	 * empty path is not the root, because Back still leads to the entry list, which matches
	 * onBackPressed.
	 */
	final boolean isAtRoot() {
		if (listId >= 0) {
			if (wordList.isEmpty()) {
				return !hasMultipleEntries;
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 201 with result 4 and non-null data is handled. It replaces listId (keeping
		// the current one if the extra is absent) and the path, and leaves the refresh to
		// onResume.
		if (requestCode == 201) {
			switch (resultCode) {
			case 4:
				if (data != null) {
					listId = data.getIntExtra("listId", listId);
					resetWordList(data.getIntegerArrayListExtra("path"));
					needsRefresh = true;
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called in any branch, so this handler itself never closes the activity. At
		// the root the press has no effect.
		if (listId >= 0) {
			if (wordList.isEmpty()) {
				if (hasMultipleEntries) {
					listId = -1;
					resetWordList(null);
					refreshList(savedPosition);
				}
			} else {
				// The position is read before pop, because it belongs to the level being left and
				// is where the parent list scrolls back to.
				ScrollPosition state = wordList.getLastPosition();
				wordList.pop();
				refreshList(state);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppSettings.getInstance().getInfoLayout());

		dictionaries = ((LaunchApplication)getApplicationContext()).getDictionaryManager();
		// If the dictionaries are not loaded, the activity finishes before any view is looked up,
		// and the settings are still applied.
		if (!dictionaries.isLoaded()) {
			finish();
			AppSettings.getInstance().applyTo(this);
			return;
		}

		additionalList = (ListView) findViewById(R.id.additional_list);
		aboutList = (ListView) findViewById(R.id.about_list);
		secondTitle = (TextView) findViewById(R.id.second_title);

		additionalList.setOnItemClickListener(this);
		aboutList.setOnItemClickListener(this);

		title = getIntent().getStringExtra("title");
		// A missing or empty "title" extra falls back to the info string resource.
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.shdd_info);
		}
		if (title != null) {
			setTitle(title);
		}

		needsRefresh = true;

		List<Integer> entries = dictionaries.getProductInfo().getAdditionalInfoIds();
		if (entries != null) {
			hasEntries = !entries.isEmpty();
			hasMultipleEntries = entries.size() > 1;
			final int size = entries.size();
			// Exactly one entry opens it directly, for example ids [7] give listId 7. None or
			// several start at the top level, for example [7, 9] give -1.
			if (size == 0 || size > 1) {
				listId = -1;
			} else {
				listId = entries.get(0);
			}
		} else {
			hasEntries = false;
			hasMultipleEntries = false;
			listId = -1;
		}

		resetWordList(null);

		AppSettings.getInstance().applyTo(this);

	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Adapter adapter = parent.getAdapter();

		// Inside a list, isSubList on the info dictionary decides the click: a sub-list descends
		// through openEntry, and any other item is prepared and opened as an article.
		if (adapter instanceof WordListAdapter) {
			selectedWord = (WordItem)adapter.getItem(position);

			if (!dictionaries.getAdditionalInfoDictionary().isSubList(position)) {
				selectedWord.prepareForOpen();
				DeviceFeatures.openArticle(this, selectedWord);
			} else {
				openEntry(position);
			}
		} else if (adapter instanceof ItemListAdapter) {
			ListItem entity = (ListItem) adapter.getItem(position);

			// Top-level title items descend into their entry. SupportMailItem is excluded even
			// though it is tested apart from TextItem, and it, like every other item, handles its
			// own click.
			if (entity instanceof TextItem && !(entity instanceof SupportMailItem)) {
				openEntry(position);
			} else {
				entity.onClick();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The shared info dictionary is set to the open list again before the path state is saved.
		if (listId >= 0) {
			dictionaries.getAdditionalInfoDictionary().setCurrentList(listId);
			saveListState();
		}

		if (needsRefresh) {
			refreshList(null);
			needsRefresh = false;
		}
	}
}
