/*
 * Routes navigation-drawer choices and launch intents to screens. performNavigation switches on a
 * DrawerType and an untyped payload, builds intents and starts them in one of two ways: as a child
 * that leaves the host alive, or through startFromDrawer, which finishes the host. Several cases
 * redirect by calling performNavigation again with another screen and payload. The last screen and
 * its product code or filter key are shared through preferences under "lw" and "lp".
 * saveLastScreen writes them, and handleLaunchIntent and restoreLastScreen read them to choose
 * where a launch goes. navigateOrDefer either runs a NavigationTask at once or parks it on the
 * drawer.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.CategoryManager;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductFilterType;
import com.quaridex.container.flashcard.ui.FCMainActivity;
import com.quaridex.container.irr_verbs.IrregularVerbsActivity;
import com.quaridex.container.pons_games.game_settings.SettingsGamesActivity;
import com.quaridex.container.evrivo_games.HangmanStartActivity;
import com.quaridex.container.spell_game.SpellingGameStartActivity;
import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.ReportUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.FavoritesActivity;
import com.torvibex.dictionary.HistoryActivity;
import com.evrivo.settings.SettingsActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;
import com.torvibex.dictionary.TermsOfUseActivity;
import com.torvibex.security.LicenseManager;
import com.evrivo.branding.BrandSpecs;
import com.torvibex.LaunchMode;
import com.evrivo.branding.OaldBranding;
import com.evrivo.branding.favorites.FavoritesDialog;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.UrlOpener;
import com.evrivo.core.WordItem;

import java.util.Date;

/**
 * Only static helpers; the one piece of state is the static prefs field, opened when the class is
 * initialised.
 */
public final class DrawerLauncher {

    /**
     * The payload's type depends on the case: Boolean for FLASHCARD, Integer for WISSENSWERTES and
     * INFO_SOFTWARE, a String extra name for INFO_NEWS, DictionaryInfo for the product cases and
     * ProductFilterType for FIND_DICTIONARY_STATE. A wrong type in a casting case throws
     * ClassCastException, and any screen without a case opens the unfiltered catalog.
     */
    static void performNavigation(Activity host, DrawerType screen, Object payload) {
        switch (screen) {
            case HISTORY: {
                startActivityForScreen(host, new Intent(host, HistoryActivity.class), screen);

                break;
            }

            case FAVORITES: {
                // With a details panel, favorites open in a dialog whose onOpen later starts
                // FavoritesActivity under the same launch-mode rule; without one the activity
                // starts directly.
                if (BrandSpecs.getInstance().hasDetailsPanel()) {
                    final FavoritesDialog dialog = new FavoritesDialog(host, new FavoritesDialogAction(host, screen));
                    dialog.show();
                }

                else {
                    final Intent i = new Intent(host, FavoritesActivity.class);
                    startActivityForScreen(host, i, screen);
                }

                break;
            }

            case FLASHCARD: {
                // Any Boolean, true or false, adds the import flag, because only the payload's
                // type is checked.
                if (payload instanceof Boolean) {
                    final Intent i = new Intent(host, FCMainActivity.class);
                    i.putExtra("import_Need_Launch", true);

                    startActivityForScreen(host, i, screen);
                }

                else {
                    final Intent i = new Intent(host, FCMainActivity.class);
                    startActivityForScreen(host, i, screen);
                }

                break;
            }

            case WISSENSWERTES: {
                final LaunchApplication app = (LaunchApplication)host.getApplication();
                final DictionaryController session = app.getSessionFor(host);

                // The single entry opens straight as an article only when there is exactly one and
                // it isn't hidden; zero entries, several entries or a hidden one open the list
                // activity instead. getFlashcardItems is called three times, so the code relies on
                // it returning the same list each time.
                if ((BrandSpecs.getInstance().getFlashcardItems(session).size() == 1)
                        && !((DictionaryEntry) BrandSpecs.getInstance().getFlashcardItems(session).get(0)).hidden) {
                    final Bundle launchParams = new Bundle();

                    final WordItem item = session.getDictionary(
                            ((DictionaryEntry) BrandSpecs.getInstance().getFlashcardItems(session).get(0)).dictionaryIndex)
                            .navigateTo(-1).getWordItem(null, 0, false, false);

                    final WordItem word = item;
                    // The word is prepared before its reference is read for the launch intent.
                    word.prepare();

                    // The flags, nested under "flags", give the article its title and turn off
                    // swiping, running heads and actions.
                    final Bundle flags = new Bundle();
                    flags.putString("flag_title", item.getTitle());
                    flags.putBoolean("flag_no_swipe_no_running_heads", true);
                    flags.putBoolean("flag_no_actions", true);
                    launchParams.putBundle("flags", flags);

                    ActionLauncher.launch(
                            host, ActionLauncher.createIntent(word.getReference(), launchParams));
                }

                else {
                    // The host is cast to ActionBarActivity to pass its start mode as extra "w",
                    // so any other Activity type throws ClassCastException here.
                    final Intent intent = new Intent(host, WissenwertesActivity.class).putExtra("w", ((ActionBarActivity)host).getStartMode());

                    // A null or non-Integer payload leaves the offset extra out.
                    if ((payload != null) && (payload instanceof Integer)) {
                        intent.putExtra("additional_index_offset", (int) (payload));
                    }

                    // Unlike most cases, this starts the screen without finishing the host and
                    // without the zero-duration transition.
                    host.startActivity(intent);
                }

                break;
            }

            case IRREGULAR_VERBS: {
                startActivityForScreen(host, new Intent(host, IrregularVerbsActivity.class), screen);

                break;
            }

            case HANGMAN: {
                // Games start as children, so the host stays on the back stack.
                startActivityNoFinish(host, new Intent(host, HangmanStartActivity.class));

                break;
            }

            case SPELLING_GAME: {
                startActivityNoFinish(host, new Intent(host, SpellingGameStartActivity.class));

                break;
            }

            case MORE_APPS: {

                BrandSpecs.getInstance().showMoreApps(host);

                break;
            }

            case INFO_SOFTWARE: {
                // A null payload asks for the about intent with 0; a non-null payload must be an
                // Integer to unbox.
                final Intent i = BrandSpecs.getInstance().getAboutIntent(host, (payload != null) ?
                        (int)payload : 0);

                startActivityForScreen(host, i, screen);

                break;
            }

            case INFO_ACKNOWLEDGEMENTS: {
                startActivityForScreen(host, new Intent(host, AboutActivity.class), screen);

                break;
            }

            case INFO_NEWS: {
                final Intent i = new Intent(host, NewsActivity.class);

                // The String payload names a boolean extra set to true; handleLaunchIntent passes
                // "ads_from_notification" this way.
                if ((payload != null) && (payload instanceof String)) {
                    i.putExtra((String)payload, true);
                }

                startActivityForScreen(host, i, screen);

                break;
            }

            case INFO_REPORT_PROBLEM: {

                // If no app can handle the report, ActivityNotFoundException is swallowed and the
                // tap does nothing.
                try {
                    final boolean includeProduct = ReportUtils.shouldIncludeProduct(host);
                    final String report =
                            ReportUtils.buildReport(host, includeProduct ? LaunchApplication.getCurrentProduct() : null);

                    ReportUtils.sendReport(
                            host, Catalog.getInstance().getAboutFooter(),
                            report, ReportUtils.hasDeviceLog(host));
                }

                catch (ActivityNotFoundException ignored) {
                }

                break;
            }

            case SETTINGS: {
                final Intent i = new Intent(host, SettingsActivity.class);
                startActivityForScreen(host, i, screen);

                break;
            }

            case INFO_RATE_APP: {
                NetworkUtils.openMarket(host, host.getPackageName());

                break;
            }

            case MY_DICTIONARIES_PRODUCT: {
                // The payload is cast to DictionaryInfo, so any other type throws
                // ClassCastException.
                final DictionaryInfo product = (DictionaryInfo) payload;

                // When the product can be opened, the license is checked, the product is selected
                // and the catalog activity is forced open. The third argument is true only when
                // the product is already current and no upgrade is to be shown.
                if (BrandSpecs.getInstance().canOpenFromIntent(host, product)) {
                    LicenseManager.checkLicense(host, false);
                    ProductSelector.selectProductInternal(product, LicenseType.fromDictionary(product),
                            product == LaunchApplication.getCurrentProduct()
                                    && !LaunchApplication.shouldShowUpgrade());

                    final Intent i = new Intent(host, CatalogActivity.class).putExtra("force", true);
                    startFromDrawer(host, i);

                    // The product code is saved so a later launch can come back to this product.
                    saveLastScreen(screen, product.code);
                }

                else {
                    // Reassigning screen and payload only feeds the recursive call: manage opens
                    // when something is downloadable, and the unfiltered catalog opens otherwise.
                    if (Catalog.hasDownloadableProduct()) {
                        screen = DrawerType.MY_DICTIONARIES_MANAGE;

                        performNavigation(host, screen, payload);
                    }

                    else {
                        screen = DrawerType.FIND_DICTIONARY_STATE;
                        payload = ProductFilterType.ALL;

                        performNavigation(host, screen, payload);
                    }
                }

                break;
            }

            case MY_DICTIONARIES_MANAGE:
            case MY_DICTIONARY_MANAGE: {

                // Both manage keys share this path, and the key saved as last screen is whichever
                // one came in.
                if (Catalog.hasDownloadableProduct()) {
                    final CategoryManager catManager = CategoryManager.getInstance();
                    // The catalog filter is narrowed to bought or downloaded products before
                    // either activity opens.
                    catManager.setCategory(ProductFilterType.BOUGHT_OR_HAS_ANY_DOWNLOADED_COMPONENTS);

                    if (payload instanceof DictionaryInfo) {
                        // A DictionaryInfo payload is stored as pending SELECT_PRODUCT data; any
                        // other payload is ignored.
                        NavigationAction.setPendingWithData(NavigationAction.SELECT_PRODUCT, payload);
                    }

                    final DictionaryInfo product = BrandSpecs.getInstance().getActiveProduct();

                    // With an active product, its product screen opens with that product's code;
                    // without one, the catalog list opens.
                    final Intent intent = new Intent(host,
                            (product != null) ? ProductActivity.class : CatalogoActivity.class);

                    if (product != null) {
                        intent.putExtra("product_id", product.code);
                    }

                    // A product with an upgrade opens as a child for result with request code 555,
                    // so the host stays alive; otherwise the host is replaced.
                    if ((product != null) && BrandSpecs.getInstance().isUpgradeAvailable(product)) {
                        intent.putExtra("as_child", true);
                        host.startActivityForResult(intent, 555);
                        host.overridePendingTransition(0, 0);
                    }

                    else {
                        startFromDrawer(host, intent);
                    }

                    saveLastScreen(screen, null);
                }

                else {
                    // With nothing downloadable, manage has nothing to show, so the whole catalog
                    // opens instead.
                    screen = DrawerType.FIND_DICTIONARY_STATE;
                    payload = ProductFilterType.ALL;

                    performNavigation(host, screen, payload);
                }

                break;
            }

            case PONS_GAMES: {
                final Intent i = new Intent(host, SettingsGamesActivity.class);
                startFromDrawer(host, i);

                break;
            }

            case FIND_DICTIONARY: {
                // The payload is the product to select; the drawer's row without children (a brand
                // with no play button) hands on none and opens the whole catalog, as its children do.
                final DictionaryInfo product = (DictionaryInfo) payload;
                if (product == null) {
                    performNavigation(host, DrawerType.FIND_DICTIONARY_STATE, ProductFilterType.ALL);
                    break;
                }

                // The product is selected with a PROMO license and the catalog forced open only
                // when three things hold: it is downloadable, the host's launch intent reports a
                // successful download, and it still needs a download. Any other product is left as
                // pending SELECT_PRODUCT on the unfiltered catalog.
                if (product.isAvailableForDownload()
                        && DictionaryDownloadManager.isDownloadSuccessful(host.getIntent())
                        && ProductSelector.needsDownload(product)) {
                    ProductSelector.selectProduct(product, LicenseType.PROMO);
                    final Intent intent = new Intent(host, CatalogActivity.class).putExtra("force", true);
                    startFromDrawer(host, intent);

                } else {
                    final CategoryManager catManager = CategoryManager.getInstance();
                    catManager.setCategory(ProductFilterType.ALL);

                    NavigationAction.setPendingWithData(NavigationAction.SELECT_PRODUCT, product);
                    startFromDrawer(host, new Intent(host, CatalogoActivity.class));
                }

                // Both branches save the all-products catalog rather than FIND_DICTIONARY, so
                // restoreLastScreen reopens the unfiltered catalog.
                saveLastScreen(DrawerType.FIND_DICTIONARY_STATE, ProductFilterType.ALL.key);
                break;
            }

            case FIND_DICTIONARY_STATE: {
                // A null payload keeps the filter CategoryManager already has. Either way the
                // chosen filter's key is saved in the product slot.
                ProductFilterType cat = (ProductFilterType)payload;

                if (cat == null) {
                    cat = CategoryManager.getInstance().getCategory();
                }

                CategoryManager.getInstance().setCategory(cat);
                startFromDrawer(host, new Intent(host, CatalogoActivity.class));

                saveLastScreen(screen, cat.key);
                break;
            }

            case INFO_EULA: {
                // The number of extra scripts picks the action: zero does nothing, one opens that
                // link directly, and two or more open the terms-of-use screen.
                final int scripts = BrandSpecs.getInstance().getExtraScripts().length;

                switch (scripts) {
                    case 0: {

                        break;
                    }

                    case 1: {
                        NetworkUtils.openLink(
                                host, BrandSpecs.getInstance().getExtraScripts()[0]);

                        break;
                    }

                    default: {
                        startActivityForScreen(
                                host, new Intent(host, TermsOfUseActivity.class), screen);
                    }
                }

                break;
            }

            case INFO_HELP: {
                startActivityForScreen(
                        host, new Intent(host, BrandSpecs.getInstance().getHelpActivityClass()),
                        screen);

                break;
            }

            case INFO_ADDITIONAL_BRAND_WEB: {
                // The catalog's info text is what UrlOpener is given to open.
                UrlOpener.open(host, Catalog.getInstance().getInfoText());

                break;
            }

            case INFO_OALD8_UPGRADE: {

                OaldBranding.showUpgradeSteps(host);

                break;
            }

            case INFO_PRIVACY_POLICY: {
                startActivityForScreen(
                        host, new Intent(host, PrivacyPolicyActivity.class), screen);

                break;
            }

            case GAMES_WORD_OF_THE_DAY:
            {
                // Example: 5 March formats as "05.03" and splits into "05" and "03". Both lose
                // their leading zero, giving the search word "5.3".
                final String date =
                        DateFormat.format("dd.MM", new Date()).toString();

                final Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getMainDictionary();
                dictionary.setList(2);

                // day and month are looked up without leading zeros
                final String dateKeywords[] = date.split("\\.");
                // Index 1 is the second digit, which is kept when the first digit is zero.
                final int mLength = 1;

                if (dateKeywords[0].startsWith("0")) {
                    dateKeywords[0] = "" + dateKeywords[0].charAt(mLength);
                }

                if (dateKeywords[1].startsWith("0")) {
                    dateKeywords[1] = "" + dateKeywords[1].charAt(mLength);
                }

                final String dateString = dateKeywords[0] + '.' + dateKeywords[1];

                // The found index is made global while list 2 is still set. List 0 is then
                // restored before the word item is fetched by that global index.
                final int index = dictionary.toGlobalIndex(dictionary.findWord(dateString));
                dictionary.setList(0);

                final WordItem word = dictionary.getWordItem(null, index, false, false);
                ActionLauncher.launch(host, word);

                break;
            }

            // The picture and word quiz items have no action here.
            case GAMES_PICTUREQUIZ:
            {

                break;
            }

            case GAMES_WORDQUIZ:
            {

                break;
            }

            default: {
                // Any other screen, including the UNKNOWN that restoreLastScreen falls back to,
                // opens the unfiltered catalog and saves it as the last screen.
                CategoryManager.getInstance().setCategory(ProductFilterType.ALL);
                startFromDrawer(host, new Intent(host, CatalogoActivity.class));

                saveLastScreen(DrawerType.FIND_DICTIONARY_STATE, ProductFilterType.ALL.key);
            }
        }
    }

    /**
     * With no drawer the navigation runs immediately. With a drawer, the task is only stored as
     * the drawer list's tag, and whatever reads that tag decides when it runs.
     */
    public static void navigateOrDefer(
            NavDrawer drawer, Activity host, @NonNull DrawerType screen, Object payload) {
        final Runnable nav = new NavigationTask(host, screen, payload);

        if (drawer == null) {
            nav.run();
        }

        else {
            drawer.drawerList.setTag(nav);
        }
    }

    public static void navigate(NavDrawer drawer, ActionBarActivity host, @NonNull DrawerType screen) {
        navigateOrDefer(drawer, host, screen, null);
    }

    /**
     * Replaces the host. When the host isn't its task's root, the target starts in a new, cleared
     * task so earlier activities are dropped. The host is finished, and the zero-duration
     * transition suppresses the animation.
     */
    public static void startFromDrawer(Activity host, Intent i) {
        i.putExtra("launch_by_drawer", true);

        if (!host.isTaskRoot()) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        host.startActivity(i);
        host.finish();

        host.overridePendingTransition(0, 0);
    }

    /**
     * Opened once at class load from the application instance, so LaunchApplication.getInstance()
     * must be ready before DrawerLauncher is first used. "lw" holds a DrawerType key, and "lp"
     * holds a product code or a filter key depending on "lw".
     */
    private static final SharedPreferences prefs =
            PreferenceScope.openPreferences(LaunchApplication.getInstance(), PreferenceScope.Drawer);

    /**
     * A null screen stores null under "lw", which restoreLastScreen treats as no saved screen.
     * apply() writes in the background.
     */
    public static void saveLastScreen(DrawerType screen, String product) {
        prefs.
            edit().
                putString("lw", ((screen == null) ? null : screen.key)).
                putString("lp", product).
            apply();
    }

    public static boolean isFromNotification(Intent intent) {
        return intent.hasExtra("base_from_notification")
            || intent.hasExtra("ads_from_notification");
    }

    /**
     * Checks the notification extras first, then the saved screen. Returns true only in two cases:
     * a notification product that has an upgrade, or a saved product that gets reselected. Every
     * other path returns false.
     */
    public static boolean handleLaunchIntent(ActionBarActivity host) {
        boolean handled = false;

        final Intent intent = host.getIntent();

        // The test-mode flag is applied before any other handling, whichever branch follows.
        if (intent.hasExtra("test_mode")) {
            DeviceUtils.setTestMode(intent.getBooleanExtra("test_mode", false));
        }

        if (intent.hasExtra("base_from_notification")) {
            final DictionaryInfo product = Catalog.getInstance().getProductById(
                    intent.getStringExtra("base_product"));

            // A product id that is no longer in the catalog gives a null product, which opens the
            // whole catalog.
            if ((product == null) || product.isAvailableForDownload()) {
                navigateOrDefer(null, host, DrawerType.FIND_DICTIONARY, product);
            }
            else {
                navigateOrDefer(null, host, DrawerType.MY_DICTIONARIES_PRODUCT, product);

                // With a null drawer, navigation has already run by this point; handled only
                // reports that the product has an upgrade.
                if (BrandSpecs.getInstance().isUpgradeAvailable(product)) {
                    handled = true;
                }
            }
        }

        else if (intent.hasExtra("ads_from_notification")) {
            // The id is -1 when the extra is absent and is stored as pending NOTIFICATION_NEWS
            // data. INFO_NEWS receives the extra name so that NewsActivity gets it as a true
            // boolean.
            final int id = intent.getIntExtra("ads_id", -1);
            NavigationAction.setPendingWithData(NavigationAction.NOTIFICATION_NEWS, id);

            navigateOrDefer(null, host, DrawerType.INFO_NEWS, "ads_from_notification");
            // The host is finished here whichever launch mode INFO_NEWS used.
            host.finish();
        }

        else if (DrawerType.MY_DICTIONARIES_PRODUCT.key.equals(prefs.getString("lw", null))
            || DrawerType.FIND_DICTIONARY.key.equals(prefs.getString("lw", null))) {
            // A saved product is reselected only if it still exists and needs a download, and also
            // the catalog has one product, the product is accessible or the brand keeps history.
            // Otherwise the saved screen is restored normally.
            DictionaryInfo product = null;

            final String productId = prefs.getString("lp", null);

            if (productId != null) {
                product = Catalog.getInstance().getProductById(productId);
            }

            if ((product != null)
                    && (Catalog.getInstance().hasOneProduct() || product.isAccessible()
                    || BrandSpecs.getInstance().hasHistory())
                    && ProductSelector.needsDownload(product)) {
                ProductSelector.selectProduct(product, LicenseType.fromDictionary(product));

                handled = true;
            }

            else {
                restoreLastScreen(host);
            }
        }

        else {
            restoreLastScreen(host);
        }

        return handled;
    }

    public static void resumeLastScreen(ActionBarActivity host) {
        restoreLastScreen(host);
    }

    /**
     * Starts as a child, so the host stays alive and the transition is suppressed.
     */
    public static void startActivityNoFinish(Activity host, Intent intent) {
        host.startActivity(intent);
        host.overridePendingTransition(0, 0);
    }

    /**
     * The brand decides for each screen and target class: AS_CHILD_ACTIVITY keeps the host, and
     * any other mode replaces it. The intent needs an explicit component, because its class name
     * is read.
     */
    static void startActivityForScreen(Activity host, Intent intent, DrawerType screen) {
        final LaunchMode launchMode = BrandSpecs.getInstance().getLaunchMode(screen, host, false,
                ActionLauncher.loadClass(intent.getComponent().getClassName()));

        if (LaunchMode.AS_CHILD_ACTIVITY.equals(launchMode)) {
            startActivityNoFinish(host, intent);
        }

        else {
            startFromDrawer(host, intent);
        }
    }

    /**
     * Reopens the saved screen while it is still valid. Otherwise it falls back to UNKNOWN, which
     * performNavigation's default turns into the unfiltered catalog.
     */
    private static void restoreLastScreen(ActionBarActivity host) {
        final String lastWindow = prefs.getString("lw", null);
        final String lastProduct = prefs.getString("lp", null);

        if (lastWindow != null) {
            if (lastWindow.equals(DrawerType.MY_DICTIONARIES_PRODUCT.key)) {
                DictionaryInfo product = null;

                if (lastProduct != null) {
                    product = Catalog.getInstance().getProductById(lastProduct);
                }

                // An installed saved product reopens. Failing that, a free product sends the user
                // to the brand's my-dictionaries screen with no product; failing both, the UNKNOWN
                // fallback runs.
                if ((product != null) && product.isInstalled()) {
                    navigateOrDefer(null, host, DrawerType.MY_DICTIONARIES_PRODUCT, product);

                    return;
                }
                else if (Catalog.hasFreeProduct()) {
                    navigateOrDefer(null, host, BrandSpecs.getInstance().getMyDictionariesType(), null);

                    return;
                }
            }

            else if (lastWindow.equals(DrawerType.MY_DICTIONARIES_MANAGE.key)) {
                if (Catalog.hasDownloadableProduct()) {
                    navigateOrDefer(null, host, DrawerType.MY_DICTIONARIES_MANAGE, null);

                    return;
                }
            }

            else if (lastWindow.equals(DrawerType.FIND_DICTIONARY_STATE.key)) {
                ProductFilterType cat = ProductFilterType.ALL;

                // The saved filter key is used only when the brand has a play button. Without one,
                // or when the filter is no longer an available category, ALL is used.
                if (BrandSpecs.getInstance().hasPlayButton()) {
                    cat = ProductFilterType.fromKey(lastProduct);
                }

                if (cat != ProductFilterType.ALL) {
                    if (!CategoryManager.getInstance().getAvailableCategories().contains(cat)) {
                        cat = ProductFilterType.ALL;
                    }
                }

                navigateOrDefer(null, host, DrawerType.FIND_DICTIONARY_STATE, cat);

                return;
            }
        }

        navigateOrDefer(null, host, DrawerType.UNKNOWN, null);
    }


    public DrawerLauncher() {}
}
