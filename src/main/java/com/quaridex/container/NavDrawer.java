/*
 * Builds and drives the app's expandable navigation drawer. The constructor wires the layout, the
 * list listeners and the toggle. attachListeners then builds the drawer and subscribes to serial,
 * purchase-restore, purchase and IVS updates. The callbacks shown here call updateDrawer, which
 * rebuilds the adapter from buildItems and reapplies expansion and selection. buildItems joins
 * item sections in a fixed order through overridable getters, so the NavDrawerMenu subclass can
 * change sections. selectedItem and pendingRefresh are shared with the adapter and the toggle,
 * which read them to colour rows and to defer action-bar refreshes.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.CategoryManager;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.GameType;
import com.quaridex.container.catalog.ProductFilterType;
import com.quaridex.container.catalog.ProductOption;
import com.quaridex.container.catalog.StartupScreen;
import com.quaridex.container.dialogs.SerialRegistrationDialog;
import com.quaridex.container.util.FontLoader;
import com.quaridex.container.util.FontInfo;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.NavDrawerActivity;
import com.torvibex.component.account.login.LoginManager;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DictionaryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class NavDrawer
	implements PurchaseResultCallback,
			   com.quaridex.container.ivs.IvsListener,
			   RestoreCompletionListener,
			   SerialListener
{
	public final ActionBarActivity activity;
	public final DrawerLayout drawerLayout;
	public final ExpandableListView drawerList;
	public final ActionBarDrawerToggle drawerToggle;
	/**
	 * Shared immutable empty list that the default header and footer sections return; subclasses
	 * override those getters instead of adding to it.
	 */
	protected final List<DataItem> emptyItems = Collections.unmodifiableList(new ArrayList<DataItem>());
	/**
	 * Replaced by a new adapter on every updateDrawer and null before the first one, so
	 * refreshAdapter, refreshList and refreshIfChanged need attachListeners to have run.
	 */
	NavDrawerAdapter adapter;
	/**
	 * Set by NavDrawerToggle after a close-time Runnable ran; refreshAdapter clears it and
	 * performs the skipped action-bar refresh once.
	 */
	boolean pendingRefresh;
	SelectionListener drawerStateListener;
	CompletionListener drawerSlideListener;
	/**
	 * The adapter compares rows to this item by identity to pick the highlight colour, and the
	 * host receives it on each refresh.
	 */
	DataItem selectedItem;

	protected NavDrawer(NavDrawerActivity activity, View layout)
	{
		this.activity = activity;
		drawerLayout = (DrawerLayout) layout.findViewById(R.id.drawer_layout);
		// Stays locked closed until updateDrawer unlocks it after building items.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		drawerList = (ExpandableListView) layout.findViewById(R.id.left_drawer);
		drawerList.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		drawerList.setOnGroupClickListener(new GroupClickListener(this));
		drawerList.setOnGroupExpandListener(new GroupExpandListener(this));
		drawerList.setOnGroupCollapseListener(new GroupCollapseListener(this));
		drawerList.setOnChildClickListener(new ChildClickListener(this));
		// The activity goes in twice, as the toggle's plain Activity and as the NavDrawerActivity
		// it calls back.
		drawerToggle = new NavDrawerToggle(this, activity, drawerLayout, ResourceUtils.resolveDrawerIcon(activity, BrandSpecs.getInstance().getDrawerIconId()), activity);
		drawerLayout.setDrawerListener(drawerToggle);
	}

	void refreshActionBar()
	{
		activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
		((NavDrawerHost) activity).onItemSelected(selectedItem);
		activity.supportInvalidateOptionsMenu();
	}

	public static NavDrawer create(NavDrawerActivity activity, View layout)
	{
		// A single-product catalog gets the NavDrawerMenu variant.
		return Catalog.getInstance().hasOneProduct() ? new NavDrawerMenu(activity, layout) : new NavDrawer(activity, layout);
	}

	public static void styleItem(View view, TextView titleView, Context context)
	{
		FontInfo fontSpec = BrandSpecs.getInstance().getBrandFont();
		if (fontSpec != null)
		{
			Typeface typeFace = FontLoader.load(context.getAssets(), fontSpec.fileName);
			TypefaceHelper.applyTypeface(titleView, typeFace);
		}
		int itemHeight = BrandSpecs.getInstance().getListItemHeight(context);
		if (itemHeight >= 0)
			view.setMinimumHeight(itemHeight);
	}

	protected static DictionaryInfo getSingleProduct()
	{
		List<DictionaryInfo> products = Catalog.getInstance().getProducts();
		// Throws unless there is exactly one product, e.g. for an empty or a two-product catalog.
		if (1 != products.size())
			throw new IllegalStateException("Standalone must contains only one product");
		return products.get(0);
	}

	public final boolean isDrawerOpen()
	{
		return drawerLayout.isDrawerOpen(drawerList);
	}

	protected void onContextAttached(Context context)
	{
	}

	@Override
	public final void onProductChanged(DictionaryInfo product)
	{
		if (BrandSpecs.getInstance().hasDetailsPanel())
			BrandSpecs.getInstance().onResume();
		updateDrawer();
	}

	public final void setDrawerStateListener(SelectionListener drawerListener)
	{
		drawerStateListener = drawerListener;
	}

	public final void setDrawerSlideListener(CompletionListener drawerSlideListener)
	{
		this.drawerSlideListener = drawerSlideListener;
	}

	protected void showAboutDialog(ActionBarActivity activity)
	{
		new SerialRegistrationDialog(activity).show();
	}

	@Override
	public final void onRestoreComplete(HashSet<DictionaryInfo> added, ArrayList<DictionaryInfo> unused)
	{
		updateDrawer();
	}

	@Override
	public void onProductsChanged(LinkedList<DictionaryInfo> list)
	{
		updateDrawer();
	}

	@Override
	public final void onProductsRemoved(LinkedList<DictionaryInfo> list)
	{
		updateDrawer();
	}

	/**
	 * Invalidates the rows and, if a close-time Runnable ran, performs the action-bar refresh that
	 * onDrawerClosed skipped.
	 */
	public final void refreshAdapter()
	{
		adapter.notifyDataSetInvalidated();
		if (pendingRefresh)
		{
			pendingRefresh = false;
			refreshActionBar();
		}
	}

	@Override
	public final boolean hasPendingChanges()
	{
		return false;
	}

	public final void attachListeners()
	{
		updateDrawer();
		SerialManager.getInstance().addListener(this);
		PurchaseRestorer.getInstance().addListener(this);
		PurchaseManager.getInstance().addListener(this);
		com.quaridex.container.ivs.IvsManager.getInstance().addListener(this);
		// Opens the drawer at start when the brand requires a license, unless test mode is on and
		// this is also a test device.
		if (BrandSpecs.getInstance().isLicenseRequired((Activity) activity) && (!DeviceUtils.isTestMode() || !DeviceUtils.isTestDevice(activity)))
			drawerLayout.openDrawer(Gravity.START);
	}

	@Override
	public final void onSyncFinished()
	{
		updateDrawer();
	}

	public final void refreshIfChanged()
	{
		// Rebuilds only when a group or child of type history, favorites or flashcard is currently
		// shown.
		if (adapter.hasItemOfType(DrawerType.HISTORY, DrawerType.FAVORITES, DrawerType.FLASHCARD))
			updateDrawer();
	}

	public final void updateDrawer()
	{
		// Does nothing while the activity is finishing.
		if (!activity.isFinishing())
		{
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
			activity.getSupportActionBar().setHomeButtonEnabled(true);
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// The new adapter is stored in the field before the list receives it.
			drawerList.setAdapter(adapter = createAdapter());
			// Expansion is reapplied first, then the selection, and then the host is told which
			// item is selected.
			selectInitialItem();
			restoreSelection();
			((NavDrawerHost) activity).onItemSelected(selectedItem);
		}
	}

	protected NavDrawerAdapter createAdapter()
	{
		return new NavDrawerAdapter(this, buildItems());
	}

	protected void selectInitialItem()
	{
		SelectHelper.restoreExpanded(this);
	}

	protected boolean restoreSelection()
	{
		return SelectHelper.trySelect(this);
	}

	/**
	 * Rebuilds the drawer as a side effect and always answers false.
	 */
	@Override
	public final boolean shouldSkipSync()
	{
		updateDrawer();
		return false;
	}

	protected ArrayList<DataItem> buildItems()
	{
		// Section order here is the top-to-bottom group order in the drawer; each getter may add
		// zero, one or more groups.
		ArrayList<DataItem> items = new ArrayList<DataItem>();
		items.addAll(getMyDictionaryItems());
		items.addAll(getHeaderItems());
		items.addAll(getFavoritesItems());
		items.addAll(getHistoryItems());
		items.addAll(getStudyItems());
		items.addAll(getWissenwerteItems());
		items.addAll(getFindDictionaryItems());
		items.addAll(getFindSerialItems());
		items.addAll(getIvsItems());
		items.addAll(getSettingsItems());
		items.addAll(getInfoItems());
		items.addAll(getFooterItems());
		return items;
	}

	@NonNull
	protected Collection<? extends DataItem> getHeaderItems()
	{
		return this.emptyItems;
	}

	@NonNull
	protected Collection<? extends DataItem> getFooterItems()
	{
		return this.emptyItems;
	}

	@NonNull
	protected Collection<? extends DataItem> getInfoItems()
	{
		DataItem infoItem = new DataItem(DrawerType.INFO);
		// Privacy, EULA, help and irregular-verb entries are optional; news, report-problem and
		// rate-app are always added.
		if (ProductOption.getGoogleAnalyticsAdjustments().contains(StartupScreen.SHOW_POLICY_DRAWER))
			infoItem.addChild(new DataItem(DrawerType.INFO_PRIVACY_POLICY));
		if (BrandSpecs.getInstance().getExtraScripts().length > 0)
			infoItem.addChild(new DataItem(DrawerType.INFO_EULA));
		if (!TextUtils.isEmpty(Catalog.getInstance().getInfoTitle()))
			infoItem.addChild(new DataItem(DrawerType.INFO_HELP));

		if (Catalog.getInstance().isIrrVerbsEnabled() && ActionLauncher.isFeatureEnabled())
		{
			infoItem.addChild(new DataItem(DrawerType.IRREGULAR_VERBS));
		}
		infoItem.addChild(new DataItem(DrawerType.INFO_NEWS))
				.addChild(new DataItem(DrawerType.INFO_REPORT_PROBLEM));
		infoItem.addChild(new DataItem(DrawerType.INFO_RATE_APP));
		if (!TextUtils.isEmpty(Catalog.getInstance().getInfoText()))
			infoItem.addChild(new DataItem(DrawerType.INFO_ADDITIONAL_BRAND_WEB));
		// The software entry goes first with auto-scroll, otherwise last; e.g. with only news,
		// report problem and rate app present it lands at index 0 or 3.
		infoItem.insertChild(BrandSpecs.getInstance().hasAutoScroll() ? 0 : infoItem.children.size(), new DataItem(DrawerType.INFO_SOFTWARE));
		return Arrays.asList(infoItem);
	}

	@NonNull
	protected Collection<? extends DataItem> getSettingsItems()
	{
		return Arrays.asList(new DataItem(DrawerType.SETTINGS));
	}

	@NonNull
	protected Collection<? extends DataItem> getIvsItems()
	{
		List<DataItem> items = new ArrayList<DataItem>();
		if (BrandSpecs.getInstance().hasFavorites() && ProductOption.isIvsEnabled())
		{
			com.quaridex.container.ivs.ApplicationHelper appHelper = new com.quaridex.container.ivs.ApplicationHelper(activity);
			// The item receives whether the user is logged out as its extra value.
			boolean unAuth = !LoginManager.from(appHelper).isLoggedIn();
			items.add(new DataItem(DrawerType.IVS_LOGIN, unAuth));
		}
		return items;
	}

	@NonNull
	protected Collection<? extends DataItem> getFindSerialItems()
	{
		List<DataItem> items = new ArrayList<DataItem>();
		if (BrandSpecs.getInstance().hasFavorites())
			items.add(new DataItem(DrawerType.FIND_DICTIONARY_SERIAL));
		return items;
	}

	@NonNull
	protected Collection<? extends DataItem> getFindDictionaryItems()
	{
		DataItem findDicsItem = new DataItem(DrawerType.FIND_DICTIONARY);
		if (BrandSpecs.getInstance().hasPlayButton())
		{
			CategoryManager.getInstance();
			for (ProductFilterType category : CategoryManager.getAvailableCategories())
			{
				// Every available category except the bought-or-downloaded filter becomes a child
				// of the find-dictionary group.
				if (category != ProductFilterType.BOUGHT_OR_HAS_ANY_DOWNLOADED_COMPONENTS)
					findDicsItem.addChild(new DataItem(DrawerType.FIND_DICTIONARY_STATE, category));
			}
		}
		return Arrays.asList(findDicsItem);
	}

	@NonNull
	protected Collection<? extends DataItem> getWissenwerteItems()
	{
		List<DataItem> items = new ArrayList<DataItem>();
		// The item is added only when the brand reports no Wissenswertes, learning is enabled and
		// the session yields flashcard items.
		if (!BrandSpecs.getInstance().hasWissenwertes() && ActionLauncher.isLearningEnabled())
			if (!BrandSpecs.getInstance().getFlashcardItems(LaunchApplication.getInstance().getOrCreateSession()).isEmpty())
				items.add(new DataItem(DrawerType.WISSENSWERTES));
		return items;
	}

	@NonNull
	protected Collection<? extends DataItem> getHistoryItems()
	{
		List<DataItem> items = new ArrayList<DataItem>();
		if (ActionLauncher.isLearningEnabled())
			items.add(new DataItem(DrawerType.HISTORY));
		return items;
	}

	@NonNull
	protected Collection<? extends DataItem> getFavoritesItems()
	{
		List<DataItem> items = new ArrayList<DataItem>();
		if (ActionLauncher.isLearningEnabled())
			items.add(new DataItem(DrawerType.FAVORITES));
		return items;
	}

	@NonNull
	protected Collection<? extends DataItem> getMyDictionaryItems()
	{
		DataItem myDictsItem = new DataItem(DrawerType.MY_DICTIONARIES);
		LinkedList<DictionaryInfo> freeProducts = Catalog.getFreeProducts();
		// Each free product becomes its own child, ahead of the manage and restore entries.
		if (!freeProducts.isEmpty())
			for (DictionaryInfo product : freeProducts)
				myDictsItem.addChild(new DataItem(DrawerType.MY_DICTIONARIES_PRODUCT, product));
		if (Catalog.hasDownloadableProduct())
			myDictsItem.addChild(new DataItem(DrawerType.MY_DICTIONARIES_MANAGE));
		// The restore entry is always appended last, with a null second value and the restore tag
		// from ActionLauncher.
		myDictsItem.addChild(new DataItem(DrawerType.MY_DICTIONARIES_RESTORE, null, ActionLauncher.getRestoreTag(activity)));
		return Arrays.asList(myDictsItem);
	}

	@NonNull
	protected Collection<? extends DataItem> getStudyItems()
	{
		List<DataItem> items = new ArrayList<DataItem>();
		// Built only when the current dictionary has sound and the session is ready.
		if (DictionaryType.current().isDictionaryWithSound() && LaunchApplication.getInstance().isSessionReady())
		{
			DataItem studyItem = new DataItem(DrawerType.STUDY);
			if (BrandSpecs.getInstance().showsFlashcards())
				studyItem.addChild(new DataItem(DrawerType.FLASHCARD));

			DictionaryInfo product = LaunchApplication.getCurrentProduct();
			List<GameType> games = Catalog.getInstance().getGames();
			for (GameType game : GameType.filterAvailableGames(activity, product, games))
			{
				// Game types other than the three listed add no child.
				switch (game)
				{
					case PONS:
						studyItem.addChild(new DataItem(DrawerType.PONS_GAMES));
						break;
					case HANGMAN:
						studyItem.addChild(new DataItem(DrawerType.HANGMAN));
						break;
					case SPELLING:
						studyItem.addChild(new DataItem(DrawerType.SPELLING_GAME));
						break;
				}
			}

			// The study group is dropped if neither a flashcard nor a game child was added.
			if (studyItem.hasChildren())
				items.add(studyItem);
		}
		return items;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public final NavDrawer closeDrawerChain()
	{
		drawerLayout.closeDrawer(drawerList);
		return this;
	}

	/**
	 * Redraws rows from the existing items; unlike updateDrawer it rebuilds nothing.
	 */
	public final void refreshList()
	{
		adapter.notifyDataSetInvalidated();
	}
}
