/*
 * Keeps the process-wide state: a static instance set in onCreate, the current product with its
 * license mode and base path, and one lazily created DictionaryController and analytics tracker.
 * The product triple is stored in the ProductState preferences under "lvp", "lvm" and "lvb".
 * onCreate restores it and falls back to the catalog's first product when nothing usable was
 * stored. saveProduct writes the triple and can release the session, so the next
 * getOrCreateSession builds a new controller. The static getters read the instance's fields, so
 * they need onCreate to have run; the many getters returning the same object are aliases of one
 * another.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evrivo.analytics.AnalyticsTracker;
import com.evrivo.core.DictionaryController;
import com.quaridex.container.PreferenceScope;
import com.quaridex.container.TrialManager;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The application: holds the current product (with its license mode and base path) and the one
 * dictionary session of the process.
 */
public class LaunchApplication extends Application {

    /** Intent extra: the product is cleared when the activity carrying it closes. */
    public static final String clearProduct = "clear_product";

    /**
     * Assigned in onCreate; every static accessor dereferences it.
     */
    private static LaunchApplication instance;

    /**
     * product, mode and basePath change together in saveProduct and restoreProduct; after a
     * restore, mode and basePath are null whenever product is null.
     */
    private DictionaryInfo product;
    private LicenseType mode;
    private String basePath;
    /**
     * Created on demand and released on a reloading saveProduct; access is synchronized on this
     * object.
     */
    private DictionaryController session;
    private AnalyticsTracker tracker;

    public static LaunchApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the static helpers work for the rest of onCreate and afterwards.
        instance = this;
        SharedPreferences prefs = getSharedPreferences("pr", 0);
        // "fl" is written only when absent, so it keeps the date of the first launch in
        // year.month.day form; commit writes synchronously.
        if (!prefs.contains("fl")) {
            prefs.edit().putString("fl", new SimpleDateFormat("yyyy.MM.dd").format(new Date())).commit();
        }
        // The restored product wins; the bundled one is chosen only when no stored product
        // survives.
        restoreProduct();
        if (product == null)
            selectBundledProduct();
    }

    /** On first launch the app opens its first product (the one whose base it ships), under the license it has. */
    private void selectBundledProduct() {
        Catalog catalog = getConfig();
        // An unreadable or empty catalog leaves the product null.
        if (catalog == null || catalog.getProducts().isEmpty())
            return;
        DictionaryInfo single = catalog.getProducts().get(0);
        // No reload, since no session exists yet at startup; the base path starts null.
        saveProduct(single, LicenseType.fromDictionary(single), null, false);
    }

    private void restoreProduct() {
        SharedPreferences prefs = PreferenceScope.openPreferences(this, PreferenceScope.ProductState);
        String code = prefs.getString("lvp", null);
        String modeCode = prefs.getString("lvm", null);
        // Code and mode are both required; the base path is optional.
        if (code == null || modeCode == null)
            return;
        // A stored code that the catalog no longer has leaves all three fields null, so onCreate
        // falls back to the bundled product.
        product = Catalog.getInstance().getProductById(code);
        mode = product == null ? null : LicenseType.fromCode(modeCode);
        basePath = product == null ? null : prefs.getString("lvb", null);
    }

    /**
     * Always reloads, so the next session use opens the new product's bases.
     */
    public final void setProduct(DictionaryInfo product, LicenseType type, String path) {
        saveProduct(product, type, path, true);
    }

    /**
     * Makes the product current and stores it; with reload the open session is dropped, so the
     * next use opens the new product's bases.
     */
    public final synchronized void saveProduct(DictionaryInfo product, LicenseType type, String path, boolean reload) {
        this.product = product;
        this.mode = type;
        this.basePath = path;
        SharedPreferences.Editor editor = PreferenceScope.openPreferences(this, PreferenceScope.ProductState).edit();
        // A null product removes all three keys; otherwise type must be non-null, since its code
        // is stored.
        if (product == null) {
            editor.remove("lvp").remove("lvm").remove("lvb");
        } else {
            editor.putString("lvp", product.code).putString("lvm", type.code);
            // A null path removes the old key, so a previous product's base path never stays
            // behind.
            if (path == null)
                editor.remove("lvb");
            else
                editor.putString("lvb", path);
        }
        editor.commit();
        // Without reload the open controller stays in use for the new product.
        if (reload && session != null) {
            session.release();
            session = null;
        }
    }

    // --- session ---

    public final synchronized DictionaryController getOrCreateSession() {
        // Synchronized, so concurrent callers get one controller, and init(this) runs once for
        // each controller created.
        if (session == null) {
            session = new DictionaryController();
            session.init(this);
        }
        return session;
    }

    public final DictionaryController getSessionFor(Activity activity) {
        // The controller is returned as attachActivity returns it.
        return getOrCreateSession().attachActivity(activity);
    }

    public final DictionaryController getSessionChecked(Context context) {
        DictionaryController controller = getOrCreateSession();
        // A non-Activity context gets the controller without attaching anything.
        if (context instanceof Activity)
            controller.attachActivity((Activity) context);
        return controller;
    }

    /**
     * The activity-taking getters below all attach the activity through getSessionFor.
     */
    public final DictionaryController getEngine(Activity activity) {
        return getSessionFor(activity);
    }

    public final DictionaryController getManager(Activity activity) {
        return getSessionFor(activity);
    }

    public final DictionaryController getSharedManager(Activity activity) {
        return getSessionFor(activity);
    }

    public final DictionaryController getSession(Activity activity) {
        return getSessionFor(activity);
    }

    public final DictionaryController getController(Activity activity) {
        return getSessionFor(activity);
    }

    public final DictionaryController getDictionaryManager(Activity activity) {
        return getSessionFor(activity);
    }

    /**
     * These getters return the session without attaching an activity.
     */
    public final DictionaryController getController() {
        return getOrCreateSession();
    }

    public final DictionaryController getDictionaryController() {
        return getOrCreateSession();
    }

    public final DictionaryController getDictionaryManager() {
        return getOrCreateSession();
    }

    public final synchronized boolean hasSession() {
        // True as soon as a controller exists, even if its engine is not ready.
        return session != null;
    }

    public final synchronized boolean isSessionOpen() {
        // Needs both a controller and a ready engine.
        return session != null && session.isEngineReady();
    }

    public final boolean isSessionReady() {
        return isSessionOpen();
    }

    /** Names the current product and base; a stored key that differs means the session changed. */
    public static String getSessionKey() {
        LaunchApplication app = instance;
        // Joins code, mode code and base path with colons: product "en", mode code "f" and no base
        // give "en:f:null".
        return app.product == null ? null : app.product.code + ":" + app.mode.code + ":" + app.basePath;
    }

    // --- analytics ---

    public final synchronized AnalyticsTracker getEvrivoService() {
        // Created on first use and then reused for the life of the process.
        if (tracker == null)
            tracker = new AnalyticsTracker(this);
        return tracker;
    }

    public final AnalyticsTracker getTracker() {
        return getEvrivoService();
    }

    public final AnalyticsTracker getAnalytics() {
        return getEvrivoService();
    }

    /** The deep link the app was started with goes to the tracker as campaign link. */
    public final AnalyticsTracker getLinkHandler() {
        return getEvrivoService();
    }

    // --- current product ---

    public static DictionaryInfo getCurrentProduct() {
        return instance.product;
    }

    public static DictionaryInfo getCurrentDictionary() {
        return getCurrentProduct();
    }

    public static DictionaryInfo getDictionaryInfo() {
        return getCurrentProduct();
    }

    public static DictionaryInfo getMainProduct() {
        return getCurrentProduct();
    }

    public static DictionaryInfo getCatalog() {
        return getCurrentProduct();
    }

    public static DictionaryInfo getProductInfo() {
        return getCurrentProduct();
    }

    public static DictionaryInfo getIconProvider() {
        return getCurrentProduct();
    }

    /** The app's catalog configuration; null when it cannot be read, and the app cannot start. */
    public static Catalog getConfig() {
        try {
            // A RuntimeException from the catalog becomes null, so callers test for null instead
            // of catching.
            return Catalog.getInstance();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static LicenseType getCurrentMode() {
        return instance.mode;
    }

    public static String getCurrentBase() {
        return instance.basePath;
    }

    public static String getBaseName() {
        String path = getCurrentBase();
        // Only the last path element: "/sdcard/bases/main.dat" gives "main.dat".
        return path == null ? null : new File(path).getName();
    }

    // --- license mode ---

    public static boolean isDemoMode() {
        return getCurrentMode() == LicenseType.DEMO;
    }

    public static boolean isDemo() {
        return isDemoMode();
    }

    public static boolean isDemoVersion() {
        return isDemoMode();
    }

    public static boolean isLite() {
        return isDemoMode();
    }

    public static boolean isFreeVersion() {
        // Reads the product's free flag, whatever the license mode.
        DictionaryInfo product = getCurrentProduct();
        return product != null && product.free;
    }

    public static boolean isFullMode() {
        return getCurrentMode() == LicenseType.FULL;
    }

    public static boolean isFullVersion() {
        return isFullMode();
    }

    /** True when the product is a promo version whose trial is no longer available. */
    public static boolean isLicensed() {
        DictionaryInfo product = getCurrentProduct();
        // Needs PROMO mode and a trial that the trial manager no longer offers for this product.
        return product != null && isPromoVersion() && !TrialManager.getInstance().isAvailableFor(product);
    }

    public static boolean isPurchasedMode() {
        DictionaryInfo product = getCurrentProduct();
        // Depends on the product's installed state only, not on the mode.
        return product != null && product.isInstalled();
    }

    public static boolean isPromoVersion() {
        return getCurrentMode() == LicenseType.PROMO;
    }

    public static boolean isPromoEnabled() {
        return isPromoVersion();
    }

    public static boolean isTrial() {
        DictionaryInfo product = getCurrentProduct();
        // Any mode counts, as long as the trial manager offers a trial for the product.
        return product != null && TrialManager.getInstance().isAvailableFor(product);
    }

    /** Every product not opened with a full license has its purchase checked. */
    public static boolean isLicenseCheckRequired() {
        // False without a product; true for every mode except FULL.
        return getCurrentProduct() != null && !isFullMode();
    }

    public static boolean isUpgradeSupported() {
        // Uses the same condition as isLicenseCheckRequired.
        return getCurrentProduct() != null && !isFullMode();
    }

    /** The product was opened under another license than it has now (bought or expired). */
    public static boolean shouldShowUpgrade() {
        DictionaryInfo product = getCurrentProduct();
        // Compares the stored mode with the license derived from the product now: opened as PROMO,
        // now deriving FULL, gives true.
        return product != null && getCurrentMode() != LicenseType.fromDictionary(product);
    }

    public static boolean isContainerMode() {
        // Container mode is exactly the opposite of the catalog's single-product flag.
        return !Catalog.isSingleProduct();
    }

    // --- context helpers ---

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** Names this process in broadcasts, so a process can skip its own. */
    public final String getProcessId() {
        // Returns the name of the current process, as the platform reports it.
        return getProcessName();
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static File getExternalFilesDirectory() {
        return instance.getExternalFilesDir(null);
    }

    public static String getFirstLaunchDate() {
        // Reads the date stored in onCreate under "fl".
        return instance.getSharedPreferences("pr", 0).getString("fl", null);
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure gives an empty string, never null.
            return "";
        }
    }

    public static Bundle getAppMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Never null: missing metadata or a failed lookup both give an empty Bundle.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
