/*
 * Runs the product word list screen. It can show a brand splash image first, then builds the
 * drawer layout, the word list fragment and the optional translation pane for the dictionary named
 * in the launch intent. onCreate decides whether this instance continues and reopens the brand's
 * active product. It then either passes a WordsActivityCallback to the splash handler or calls
 * that callback at once with false. The static continueInit reads the launch extras, opens the
 * engine and inflates the layout. Activity results that arrive while the splash layout is current
 * wait in pendingResults until the screen exists, and the hierarchy path travels through bundles
 * as an int array.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.CatalogActivity;
import com.quaridex.container.DataItem;
import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.NavDrawerHost;
import com.quaridex.container.NavigationAction;
import com.quaridex.container.ProductFragment;
import com.quaridex.container.R;
import com.quaridex.container.ResultCallback;
import com.quaridex.container.VersionCleanupTask;
import com.quaridex.container.WissenwertesActivity;
import com.quaridex.container.DictionaryEntry;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductFilterType;
import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.util.ViewVisibility;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.LaunchMode;
import com.torvibex.MenuSection;
import com.torvibex.ProductLicenser;
import com.evrivo.branding.ActionBarStyle;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.DrawerStyle;
import com.evrivo.branding.favorites.FavoritesDialog;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionarySession;
import com.evrivo.core.SessionStatus;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.PersistentStorage;
import com.evrivo.input.InputMode;
import com.evrivo.translation.ArticleLink;
import com.evrivo.widget.ImageViewDrawNotify;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WordsActivity extends ChildDrawerActivity implements NavDrawerHost {

    /**
     * Results received while the splash layout is current, kept in arrival order and drained head
     * first by flushPendingResults; the LinkedList makes the repeated removal at index 0 cheap.
     */
    private List<ActivityResult> pendingResults = new LinkedList<>();

	/**
	 * Assigned in continueInit once the layout is inflated; deliverActivityResult, onKeyDown and
	 * onMenuOpened dereference it.
	 */
	WordsFragment wordsFragment;
	/**
	 * Only looked up, never created, so it stays null when the inflated layout has no
	 * translation_fragment pane; callers check for null.
	 */
	public TranslationFragment translationFragment;

    /**
     * Null until restoreHierarchyPath runs, then a list that may be empty; applyHierarchyPath
     * copies it into the dictionary's hierarchy.
     */
    private List<Integer> hierarchyPath = null;
	/**
	 * Extra keys shared by buildLaunchBundle, openProductFromIntent, continueInit and
	 * onSaveInstanceState.
	 */
	private static final String LAUNCH_STATE_HIERARCHY_PATH = "launch_state_hierarchy_path";
	private static final String LAUNCH_STATE_PRODUCT = "launch_state_product";
	private static final String LAUNCH_STATE_DIR = "launch_state_dir";
	private static final String LAUNCH_STATE_IDX = "launch_state_idx";
	private static final String LAUNCH_STATE_WORD = "launch_state_word";

	/**
	 * Built in the constructor so it exists before onCreate starts it with the splash image and
	 * the start-up callback.
	 */
	private AccountCheckController splashHandler;
	/**
	 * Both stay null until continueInit opens the engine; onCreateOptionsMenu,
	 * onConfigurationChanged and updateTitle check for that.
	 */
	public DictionaryController engine;
	public DictionarySession engineState;

	// Content view id, used to detect the splash screen
	private Integer contentLayoutId = null;
	
	/**
	 * Creating the splash handler here, not in onCreate, guarantees the field is set before any
	 * lifecycle callback uses it.
	 */
	public WordsActivity() {
		super();
		splashHandler = new AccountCheckController(this);
	}
	
	/**
	 * Overload without a hierarchy: the -1 top position means LAUNCH_STATE_IDX is left out.
	 */
	public static Bundle buildLaunchBundle(DictionaryInfo product, final int initialGroupIndex, @Nullable String word) {
		return buildLaunchBundle(product, initialGroupIndex, null, -1, word);
	}
	
	/**
	 * Negative indices and a null word are left out of the bundle rather than stored as sentinels.
	 * Example: (p, 2, [3, 1], -1, null) yields the product code, DIR 2, the path int[]{3, 1} and
	 * force, with no IDX or WORD.
	 */
	public static Bundle buildLaunchBundle(DictionaryInfo product, final int initialGroupIndex, List<Integer> hierarchy, int topPositionId, @Nullable String word) {
		Bundle bundle = new Bundle();
		bundle.putString(LAUNCH_STATE_PRODUCT, product.code);
		if (initialGroupIndex >= 0) {
			bundle.putInt(LAUNCH_STATE_DIR, initialGroupIndex);
		}
		saveHierarchyPath(bundle, hierarchy);
		if (topPositionId >= 0) {
			bundle.putInt(LAUNCH_STATE_IDX, topPositionId);
		}
		if (word != null) {
			bundle.putString(LAUNCH_STATE_WORD, word);
		}

		// "force" stops onCreate from finishing a non-root instance, suppresses the splash, and
		// lets continueInit build the screen without saved state.
		bundle.putBoolean("force", true);
		return bundle;
	}
	
	/**
	 * Finds the product by code with a linear scan of the catalog; an unknown code leaves
	 * everything untouched. For a known product it opens it if needed, then writes the list index,
	 * pending id and query from the intent into the preferences.
	 */
	private void openProductFromIntent(Intent intent) {
		if (intent.hasExtra(LAUNCH_STATE_PRODUCT)) {

			final List<DictionaryInfo> products = Catalog.getInstance().getProducts();

			String productCode = intent.getStringExtra(LAUNCH_STATE_PRODUCT);
			final DictionaryInfo product;
			// The labeled block lets the final variable be assigned exactly once: to the first
			// catalog entry whose code matches, or to null after the loop.
			productCheck: {
				for (DictionaryInfo p : products) {
					if (productCode.equals(p.code)) {
						product = p;
						break productCheck;
					}
				}
				product = null;
			}

			if (product != null) {
				boolean restartEngine = true;
				if (intent != null && intent.hasExtra("dont_reopen_engine")) {
					restartEngine = false;
				}
				// Without "dont_reopen_engine" the product is always reopened; with it, only when
				// a different product is current.
				if (restartEngine || product != LaunchApplication.getCurrentProduct()) {
					ProductLicenser.openProduct(product, false);
				}
				final WordsActivity context = this;
				// State is loaded first so the intent's values override the stored ones;
				// saveSettings below then persists the merged result.
				AppPreferences.loadState(context);
				if (intent.hasExtra(LAUNCH_STATE_DIR)) {
					AppPreferences.setActiveListIndex(intent.getIntExtra(LAUNCH_STATE_DIR, 0));
				}
				if (intent.hasExtra(LAUNCH_STATE_IDX)) {
					// The containsKey test cannot fail after hasExtra, so the stored id is the
					// extra's value, or -1 only if it is not an int.
					AppPreferences.setPendingId(intent.getExtras().containsKey(LAUNCH_STATE_IDX) ? intent
							.getExtras().getInt(LAUNCH_STATE_IDX, -1)
							: null);
				}
				if (intent.hasExtra(LAUNCH_STATE_WORD)) {
					AppPreferences.saveQuery(this, intent.getExtras()
							.getString(LAUNCH_STATE_WORD));
				}
				// With no saved item, HEADWORD input mode is stored as the default.
				if (AppPreferences.getSavedItem(context) == null) {
					AppPreferences.saveState(context, InputMode.HEADWORD);
				}
				AppPreferences.saveSettings(context);

				DrawerLauncher.saveLastScreen(DrawerType.MY_DICTIONARIES_PRODUCT, product.code);
				// Only an OPEN_PATH action with a readable article link is kept as pending
				// navigation; other actions are ignored here.
				NavigationAction navigationAction = NavigationAction.readFromBundle(intent.getExtras());
				ArticleLink path = ArticleLink.fromBundle(intent.getExtras());
				if (navigationAction != null && navigationAction.equals(NavigationAction.OPEN_PATH) && path != null) {
					NavigationAction.setPendingWithData(navigationAction, path);
				}
			}
		}
	}

	/**
	 * Always leaves hierarchyPath non-null: a missing key or null array gives an empty list.
	 * Example: int[]{4, 0, 2} becomes [4, 0, 2].
	 */
	private void restoreHierarchyPath(Bundle state) {
		int size = 0;

		int[] restoredArray = null;
		if (state.containsKey(LAUNCH_STATE_HIERARCHY_PATH)
				&& (restoredArray = state.getIntArray(LAUNCH_STATE_HIERARCHY_PATH)) != null) {
			size = restoredArray.length;
		}
		
		hierarchyPath = new ArrayList<Integer>(size);
		for (int i = 0; i < size; ++i) {
			hierarchyPath.add(restoredArray[i]);
		}
	}

	/**
	 * A null or empty path writes nothing, so a later restore produces an empty list.
	 */
	private static void saveHierarchyPath(Bundle state, List<Integer> hierarchyPath) {
		if (hierarchyPath != null) {
			final int size = hierarchyPath.size();
			if (size > 0) {
				int[] toSave = new int[size];
				for (int i = 0; i < size; ++i) {
					toSave[i] = hierarchyPath.get(i);
				}
				state.putIntArray(LAUNCH_STATE_HIERARCHY_PATH, toSave);
			}
		}
	}

	/**
	 * The words fragment gets the first chance, then the translation handler; a result neither
	 * claims is dropped.
	 */
	private void deliverActivityResult(ActivityResult activityResult) {
		if (wordsFragment.handleActivityResult(this, activityResult.requestCode, activityResult.resultCode, activityResult.data)) {
			return;
		}
		if (translationFragment != null
				&& TranslationFragment.handleActivityResult(this, activityResult.requestCode, activityResult.resultCode, activityResult.data)) {
			return;
		}
	}

	/**
	 * Finishes the start-up once the splash screen (if any) is done.
	 *
	 * @return true if the word list screen was set up
	 */
	static boolean continueInit(WordsActivity activity, Bundle savedState, Boolean openCatalog) {
		// Hands the launch URI to the link handler before the launch extras are stripped below.
		Intent intent = activity.getIntent();
		LaunchApplication.getInstance().getLinkHandler().setCampaignUri(intent.getData());
		Bundle extras;
		if (intent.getExtras() == null) {
			extras = null;
		} else {
			// Copies the extras before the removals below, so the catalog branch can still forward
			// the original launch data.
			extras = new Bundle(intent.getExtras());
		}
		// Saved state wins over launch extras for the hierarchy path; when both are absent,
		// hierarchyPath keeps its earlier value.
		if (savedState == null) {
			if (extras != null) {
				activity.restoreHierarchyPath(extras);
			}
		} else {
			activity.restoreHierarchyPath(savedState);
		}
		activity.openProductFromIntent(intent);
		// Strips the one-shot launch keys so the product, index and word are not applied again
		// from this intent. "force" is not removed, so the check below still sees it.
		intent.removeExtra(LAUNCH_STATE_PRODUCT);
		intent.removeExtra(LAUNCH_STATE_DIR);
		intent.removeExtra(LAUNCH_STATE_HIERARCHY_PATH);
		intent.removeExtra(LAUNCH_STATE_IDX);
		intent.removeExtra(LAUNCH_STATE_WORD);
		intent.removeExtra("KEY_BUNDLE_PENDING");
		intent.removeExtra("KEY_BUNDLE_URI_LINK");

		// Builds the screen only when restoring, when forced, or when opened from a notification;
		// otherwise start-up stops here.
		if (savedState == null && !intent.hasExtra("force")
				&& !DrawerLauncher.isFromNotification(activity.getIntent())) {
			return false;
		}
		// With no current product there is nothing to show, so the last drawer screen is resumed.
		if (LaunchApplication.getCurrentProduct() == null) {
			DrawerLauncher.resumeLastScreen(activity);
			return false;
		}

		PersistentStorage.init(activity.getApplicationContext());
		activity.engine = ((LaunchApplication) activity.getApplication()).getEngine(activity);
		// initEngine is called only when the engine is not ready; any status other than READY
		// sends the user to the product list.
		if (!activity.engine.isEngineReady() && activity.engine.initEngine(false) != SessionStatus.READY) {
			DrawerLauncher.navigateOrDefer(null, activity, DrawerType.MY_DICTIONARIES_PRODUCT, null);
			return false;
		}

		// The session is bound to the engine's current dictionary id, and the path is applied only
		// when that dictionary exists.
		activity.engineState = DictionarySession.create(activity, activity.engine.getCurrentDictionaryId());
		if (activity.engineState.getDictionary() != null) {
			activity.applyHierarchyPath(activity.engineState.getDictionary());
		}
		Context applicationContext = LaunchApplication.getInstance().getApplicationContext();
		BrandSpecs.getInstance().onContextReady(applicationContext);

		// A null openCatalog counts as false. When true, the catalog starts with the copied extras
		// plus force, and the word list is not built.
		if (openCatalog != null && openCatalog) {
			Intent catalogIntent = new Intent(activity, CatalogActivity.class);
			if (extras != null) {
				catalogIntent.putExtras(extras);
			}
			DrawerLauncher.startFromDrawer(activity, catalogIntent.putExtra("force", true));
			return false;
		}

		// The SINGLE drawer style uses mdrawer_layout, the others lr_drawers_layout. The brand's
		// words layout is then inflated into content_frame and attached.
		View view = activity.getLayoutInflater()
				.inflate(BrandSpecs.getInstance().getDefaultIcon() == DrawerStyle.SINGLE
						? R.layout.mdrawer_layout : R.layout.lr_drawers_layout, null);
		activity.getLayoutInflater()
				.inflate(BrandSpecs.getInstance().getWordsLayout(activity.engineState.getDictionary()),
						(ViewGroup) view.findViewById(R.id.content_frame), true);
		BrandSpecs.getInstance().applyTheme(activity);
		activity.updateCustomActionBar();
		activity.getSupportActionBar().show();
		// The View overload of setContentView records this root's id, which replaces the splash
		// marker so isSplashShowing turns false.
		activity.setContentView(view);

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// A words fragment the manager restored is removed in the same transaction that adds the
		// brand's new one, so only one instance remains. The commit tolerates running after state
		// was saved.
		activity.wordsFragment = (WordsFragment) fragmentManager.findFragmentById(R.id.words_fragment_in);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (activity.wordsFragment != null) {
			transaction.remove(activity.wordsFragment);
		}
		activity.wordsFragment = BrandSpecs.getInstance().createWordsFragment(activity, activity.engineState.getDictionary());
		transaction.add(R.id.words_fragment_in, activity.wordsFragment, "wordsFragment");
		transaction.commitAllowingStateLoss();
		activity.translationFragment = (TranslationFragment) fragmentManager.findFragmentById(R.id.translation_fragment);
		activity.setupDrawer(view);

		if (!BrandSpecs.getInstance().hasCustomActionBarIcon(activity)) {
			activity.getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().getAppResourceId());
		}
		// AEB and GRAMMATIK dictionaries hide the translation top padding when the layout has it.
		if ((activity.engine.getType() == DictionaryType.AEB
				|| activity.engine.getType() == DictionaryType.GRAMMATIK)
				&& view.findViewById(R.id.translation_top_padding) != null) {
			view.findViewById(R.id.translation_top_padding).setVisibility(View.GONE);
		}
		// Queued results can only be delivered now that wordsFragment exists.
		activity.flushPendingResults();
		// A pending SHOW_DIALOG action is consumed, and its second value is shown as the message
		// text.
		if (NavigationAction.isPending(NavigationAction.SHOW_DIALOG)) {
			DialogUtils.showMessageDialog(activity, (String) NavigationAction.takePending().second);
		}
		return true;
	}
	
	/**
	 * Each result is removed only after its delivery returns. An empty queue does nothing.
	 */
	final void flushPendingResults() {
		while (pendingResults.size() > 0) {
			ActivityResult result = pendingResults.get(0);
			deliverActivityResult(result);
			pendingResults.remove(0);
		}
	}

	/**
	 * Hands the dictionary a copy, so later changes on either side stay separate; needs
	 * hierarchyPath to be non-null.
	 */
	public final void applyHierarchyPath(final Dictionary dictionary) {
		dictionary.getHierarchy().setPath(new LinkedList<Integer>(hierarchyPath));
	}

	@Override
	public final void onItemSelected(DataItem item) {
		updateTitle();
	}

	@Override
	public final boolean onOptionsItemSelected2(MenuItem item) {
		// Returns true for every handled menu id and false for any other, so the caller can fall
		// back.
		switch (item.getItemId()) {
		case R.id.dictionary:
			// Opens the catalog as a child without finishing this screen; "dont_reopen_engine"
			// tells the product opening code not to reopen the current product.
			DrawerLauncher.startActivityNoFinish(this, new Intent(this, CatalogActivity.class)
			.putExtra("drawer_navigation_method", LaunchMode.AS_CHILD_ACTIVITY)
			.putExtra("force", true)
			.putExtra("dont_reopen_engine", true));
			return true;

		case R.id.home_screen_shortcut: {
			ProductFragment.createShortcut(this, LaunchApplication.getCurrentProduct());
			return true;
		}

		case R.id.favorites: {

			// Brands with a details panel show favorites in a dialog; others open the favorites
			// activity.
			if (BrandSpecs.getInstance().hasDetailsPanel()) {
				new FavoritesDialog(this, new FavoritesDialogListener(this)).show();
			} else {
				startActivity(new Intent(this, FavoritesActivity.class).putExtra("w",
						MenuSection.PRODUCT));
			}

			return true;
		}

		case R.id.history:
			startActivity(new Intent(this, HistoryActivity.class).putExtra("w",
					MenuSection.PRODUCT));
			return true;

		case R.id.hide_settings:
			startActivity(new Intent(this, SettingsHideBlocksActivity.class).putExtra("w",
					MenuSection.PRODUCT));
			return true;

		// Exactly one flashcard item that is not hidden opens directly as an article built from
		// that entry's dictionary; zero items, several items or one hidden item open the list
		// activity instead.
		case R.id.wissenwertes:
			// start wissenwertes flashcard or activity
			if (BrandSpecs.getInstance().getFlashcardItems(engine).size() == 1
					&& !((DictionaryEntry) BrandSpecs.getInstance().getFlashcardItems(engine).get(0)).hidden) {

				// start flashcard directly instead of activity
				WordItem wi = engine.getDictionary(((DictionaryEntry) BrandSpecs.getInstance()
						.getFlashcardItems(engine).get(0)).dictionaryIndex)
						.createWordItem(null, 0, false, false);
				// Prepared before its title and link are read below.
				wi.prepare();

				// The flags travel nested under "flags" in the bundle launched with the article
				// link.
				Bundle bundle2 = new Bundle();
				bundle2.putBoolean("flag_no_actions", true);
				bundle2.putString("flag_title", wi.getTitle());
				// no arrows and no running head overlays for a flashcard
				bundle2.putBoolean("flag_no_swipe_no_running_heads", true);
				Bundle outerBundle = new Bundle();
				outerBundle.putBundle("flags", bundle2);

				ActionLauncher.launch(this, ActionLauncher.createIntent(wi.getLink(),
						outerBundle));

			} else {
				startActivity(new Intent(this, WissenwertesActivity.class).putExtra("w",
						MenuSection.PRODUCT));
			}

			return true;

		default:
			return false;
		}
	}

	@Override
	public final MenuSection getMode() {
		return MenuSection.PRODUCT;
	}

	@Override
    protected final DrawerLayout getDrawerLayout(int index) {
		if (index == 0) {
			return super.getDrawerLayout(index);
		}
		return index == 1
			&& BrandSpecs.getInstance().getDefaultIcon() == DrawerStyle.LEFT_RIGHT ?
				(DrawerLayout) findViewById(R.id.second_drawer_layout) : null;
    }

	@Override
	public final DrawerType getSelectedType() {
		// An installed current product selects MY_DICTIONARIES_PRODUCT, otherwise no drawer entry
		// is selected; a current product is assumed to exist.
		final DictionaryInfo currentProduct= LaunchApplication.getCurrentProduct();
		return currentProduct.isInstalled() ? DrawerType.MY_DICTIONARIES_PRODUCT
				: null;
	}
	
	@Override
	protected final void updateTitle() {
		if (engineState != null) {
			BrandSpecs.getInstance().updateActionBar(engineState.getDictionary(),getSupportActionBar(), this);
			if (BrandSpecs.getInstance().hasDebugMode()) {
				supportInvalidateOptionsMenu();
			}
		}
	}

	@Override
	protected final View getDrawerView(int index) {
		if (index == 0) {
			return super.getDrawerView(index);
		}
		return index == 1
				&& BrandSpecs.getInstance().getDefaultIcon() == DrawerStyle.LEFT_RIGHT ?
				findViewById(R.id.right_drawer) : null;
	}

	@Override
	protected final String getWordListTitle() {
		// Tablets show the list and the article side by side, hence the longer title.
		return TabletUtils.isTablet() ? "Word List + Article" : "Word List";
	}
	
	@Override
	protected final void applyBrandViews() {
		// Theme backgrounds are applied only to views present in the current layout, and
		// activity_content only when swipe-back is enabled.
		super.applyBrandViews();
		if (BrandSpecs.getInstance().getHeaderFooter() != null) {
			if ((BrandSpecs.getInstance().hasSwipeBack())
					&& findViewById(R.id.activity_content) != null)
				BrandSpecs.getInstance().getHeaderFooter().applyThemeBackground(findViewById(R.id.activity_content));

			if (findViewById(R.id.translation_top_padding) != null)
				BrandSpecs.getInstance().getHeaderFooter().applyThemeBackground(findViewById(R.id.translation_top_padding));
		}
	}

	/**
	 * True only once a restore has produced a non-empty path.
	 */
	public final boolean hasHierarchyPath() {
		return hierarchyPath != null && !hierarchyPath.isEmpty();
	}

	@Override
	public final int getColumnCount() {
		return BrandSpecs.getInstance().getDefaultIcon() == DrawerStyle.SINGLE ? 1 : 2;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ActivityResult activityResult = new ActivityResult(requestCode, resultCode, data);
		// While the splash screen is shown, results are queued
		// and delivered once the word list is set up.
		if (isSplashShowing()) {
			pendingResults.add(activityResult);
		} else {
			// Older queued results are flushed first, so delivery keeps arrival order.
			flushPendingResults();
			deliverActivityResult(activityResult);
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		supportInvalidateOptionsMenu();
		if (engine != null && engine.isEngineReady()) {
			TabletUtils.updateLayout(getResources(), this.getContentRoot());
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.ContainerTheme);
		BrandSpecs.getInstance().onContextDictionary(this, null);
		super.onCreate(savedInstanceState);

		Intent finishAffinity = getIntent();
		// A non-root instance finishes unless forced or opened from a notification; the
		// clearProduct extra cancels that and installs a LaunchRedirect pause callback.
		boolean shouldFinish = !isTaskRoot();
		if (getIntent().getBooleanExtra(LaunchApplication.clearProduct, false)) {
			setPauseCallback(new LaunchRedirect(this));
			shouldFinish = false;
		}
		if (!shouldFinish || getIntent().hasExtra("force")
				|| DrawerLauncher.isFromNotification(finishAffinity)) {
			// Continue.
		} else {
			// Not the task root, not forced and not opened from a notification:
			// close this instance.
			finish();
			return;
		}

		// Unless the caller asked otherwise, the brand's active product is reopened and saved as
		// the last screen.
		if (!getIntent().hasExtra("dont_reopen_engine"))
		{
			DictionaryInfo product = BrandSpecs.getInstance().getActiveProduct();
			if (product != null) {
				ProductLicenser.openProduct(product, false);
				BrandSpecs.getInstance().onContextDictionary(this, null);
				DrawerLauncher.saveLastScreen(DrawerType.MY_DICTIONARIES_PRODUCT, product.code);
			}
		}
		final ResultCallback<Boolean, Void> continueInitCallback = new WordsActivityCallback(this, savedInstanceState);

		// The splash needs a positive splash id and is skipped for forced or notification
		// launches.
		int splashId = BrandSpecs.getInstance().getSplashId();
		final boolean shouldShowSplash = splashId > 0
				&& !getIntent().hasExtra("force") && !DrawerLauncher.isFromNotification(finishAffinity);
		if (shouldShowSplash) {
			// A restored words fragment is removed because the splash layout replaces the content.
			Fragment wordListFragment = getSupportFragmentManager().findFragmentById(
					R.id.words_fragment_in);
			if (wordListFragment != null) {
				getSupportFragmentManager().beginTransaction().remove(wordListFragment).commit();
			}

			getSupportActionBar().hide();
			// The int overload of setContentView records the splash layout id, so isSplashShowing
			// stays true until continueInit sets the drawer view.
			setContentView(R.layout.splash_brand);
			
			ImageViewDrawNotify splashImageView = (ImageViewDrawNotify) findViewById(R.id.iv_splash_view);
			splashImageView.setImageDrawable(getResources().getDrawable(splashId));

			splashHandler.start(splashImageView, continueInitCallback);
		} else {
			// With no splash the start-up callback runs at once with false, followed by the trial
			// check.
			continueInitCallback.onResult(false);
			onTrialExpired();
		}
		
		// Cleanup runs only on non-forced launches, on the thread pool, with the application
		// context.
		if (!getIntent().hasExtra("force")) {
			new VersionCleanupTask()
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new Context[] { LaunchApplication.getInstance()
									.getApplicationContext() });
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu shows only if the superclass agrees and the engine, when present, is ready;
		// brand items are not added during the splash.
		boolean showMenu = super.onCreateOptionsMenu(menu);
		if (engine != null) {
			showMenu &= engine.isEngineReady();
		}

		if (showMenu && !isSplashShowing()) {
			BrandSpecs.getInstance().buildWordsMenu(this, menu, engine, engineState);
		}
		return showMenu;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first handler that returns true wins; while the splash shows, every key is consumed.
		return  (isSplashShowing()
				|| handleDrawerKey(keyCode)
				|| (translationFragment != null && translationFragment.handleBackKey(keyCode))
				|| wordsFragment.onKeyDown(keyCode)
				|| handleKeyDown(keyCode, event));
	}
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Hides the keyboard through the words fragment's view before the menu opens.
		NetworkUtils.hideKeyboard(wordsFragment.getView());
		return super.onMenuOpened(featureId, menu);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored as an int array, which continueInit reads back through restoreHierarchyPath on
		// recreation.
		saveHierarchyPath(outState, hierarchyPath);
	}
	@Override
	public boolean onSearchRequested() {
		// Without a translation pane the search request is reported as handled.
		return translationFragment != null ? translationFragment.collapseOverlays() : true;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Notification-based launches skip every redirect check below.
		if (!getIntent().hasExtra("base_from_notification")) {
			DictionaryInfo activeProduct = BrandSpecs.getInstance().getActiveProduct();
			// Records whether the brand had an active product; if not, the application's current
			// product is used instead.
			boolean dictHasBeenSelectedAlready = activeProduct != null;
			DictionaryInfo product = activeProduct != null ? activeProduct : LaunchApplication
					.getCurrentProduct();
			boolean shouldNavigate;
			preCheckOnDownload: {

				// Without "force", an installed product navigates away when it cannot be opened,
				// and a missing or uninstalled product navigates away only when the brand had
				// none active.
				if (!getIntent().hasExtra("force")) {
					if (product != null && product.isInstalled()) {
                        shouldNavigate = !BrandSpecs.getInstance().canOpenFromIntent(this, product);

					} else {
						shouldNavigate = !dictHasBeenSelectedAlready;
					}
					break preCheckOnDownload;
				}
                // With "force", only canOpenFromIntent decides, whether or not the product is
                // installed.
                shouldNavigate = !BrandSpecs.getInstance().canOpenFromIntent(this, product);

			}
			if (shouldNavigate) {
				// If a free product exists the user goes to the manage screen for this product;
				// otherwise to the dictionary search with no filter.
				if (Catalog.hasFreeProduct()) {
                    DrawerLauncher.navigateOrDefer(null, this, DrawerType.MY_DICTIONARIES_MANAGE, product);
				} else {
                    DrawerLauncher.navigateOrDefer(null, this, DrawerType.FIND_DICTIONARY_STATE, ProductFilterType.ALL);
				}
			}
			// A pending OPEN_MANAGE action is consumed and navigates even when shouldNavigate is
			// false.
			if (NavigationAction.isPending(NavigationAction.OPEN_MANAGE)) {
				NavigationAction.takePending();
                DrawerLauncher.navigate(null, this, DrawerType.MY_DICTIONARIES_MANAGE);
			}
		}
	}

	private boolean isSplashShowing() {
		// False before any content is set; true only while the last content came from the
		// splash_brand layout id.
		return contentLayoutId != null && (R.layout.splash_brand == contentLayoutId);
	}
	@Override
	public void setContentView(int layoutResID) {
		contentLayoutId = layoutResID;
		super.setContentView(layoutResID);
	}
	@Override
	public void setContentView(View view) {
		// Records the root view's id in the same field that holds layout ids.
		contentLayoutId = view.getId();
		super.setContentView(view);

	}
	@Override
	protected final void updateCustomActionBar()
	{
		super.updateCustomActionBar();

		// hide the custom action bar view while the side menu is shown
		int brandLabel = BrandSpecs.getInstance().getThemeLabelId(this);
		if (brandLabel == ActionBarStyle.CUSTOM_DROPDOWN || brandLabel == ActionBarStyle.CUSTOM_VIEW)
		{
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null)
			{
				View v = actionBar.getCustomView();
				if (v != null)
				{
					int visibility = isDrawerOpen() ? View.GONE : View.VISIBLE;
					ViewVisibility.setByTag(v, "hide_on_drawer_open", visibility);
					if (visibility == View.VISIBLE)
					{
						v.requestFocus();
					}
				}
			}
		}
	}
}
