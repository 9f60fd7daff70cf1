/*
 * Static helpers that make a dictionary product the application's current one. Both openProduct
 * and selectProductInternal resolve a base path from the availability state, save it where
 * allowed, refresh dictionaries, and hand product, license and path to LaunchApplication.
 * selectedProduct is one shared slot: setSelected fills it, and openProduct, clearSelected and
 * clearIfSelected empty it.
 */
package com.quaridex.container;

import android.content.Context;
import android.content.Intent;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;
import com.evrivo.branding.BrandSpecs;

public final class ProductSelector {

    private static DictionaryInfo selectedProduct;

    private ProductSelector() {
    }

    public static DictionaryInfo getLastViewedProduct(Context context) {
        // Reads the product id stored under "lvp" in the ProductState preferences and looks it up
        // in the catalog.
        return Catalog.getInstance().getProductById(PreferenceScope.openPreferences(context, PreferenceScope.ProductState).getString("lvp", null));
    }

    public static void clearSelected() {
        selectedProduct = null;
    }

    public static void setSelected(DictionaryInfo product) {
        selectedProduct = product;
    }

    public static void selectProduct(DictionaryInfo product, LicenseType type) {
        selectProductInternal(product, type, false);
    }

    /**
     * Uses the default item's state: ASSETS leaves path null, DOWNLOADED takes the request's path
     * and saves it only for accessible products, and any other state throws
     * IllegalArgumentException. With forceSelect true, only the dictionaries are refreshed and the
     * current product stays unchanged.
     */
    public static void selectProductInternal(DictionaryInfo product, LicenseType type, Boolean forceSelect) {
        String path = null;
        switch (DictionaryDownloadManager.getInstance().getBaseState(product, product.findDefaultItem())) {
            case ASSETS:
                DictionaryDownloadManager.getSavedBasePath(product);
                break;
            case DOWNLOADED:
                path = DictionaryDownloadManager.getInstance().getRequestStatus(product.findDefaultItem()).path;
                if (product.isAccessible()) {
                    DictionaryDownloadManager.saveBasePath(product, path);
                }
                break;
            default:
                throw new IllegalArgumentException();
        }

        DictionaryDownloadManager.getInstance().refreshDictionaries(product, false);
        if (!forceSelect) {
            LaunchApplication.getInstance().setProduct(product, type, path);
        }
    }

    public static void openProduct(final ActionBarActivity activity, final DictionaryInfo product, final AvailabilityStatus availabilityStatus) {
        String path = null;
        // The shared selection is dropped even if the access check below fails.
        selectedProduct = null;
        if (ActionLauncher.checkAccess(activity, product.getItemsOfType(ContentType.DICT))) {
            CatalogItem preselected = product.findDictionary(!product.isAccessible());
            switch (availabilityStatus) {
                case ASSETS:
                    DictionaryDownloadManager.getSavedBasePath(product);
                    break;
                case DOWNLOADED:
                    Runnable retry = new DownloadRunnable(product, preselected, activity);
                    DownloadTarget request = DictionaryDownloadManager.getInstance().getRequestStatus(preselected);
                    path = request.path;
                    // When checkBase returns false, openProduct stops here; it gives checkBase a
                    // download prompt and a retry, both built on DownloadRunnable.
                    if (!ActionLauncher.checkBase(preselected, request, new NeedDownloadRunnable(activity, retry), new RetryDownloadRunnable2(activity, retry))) {
                        return;
                    }
                    // A demo item does not overwrite the saved path.
                    if (preselected.isDemo()) {
                        DictionaryDownloadManager.getSavedBasePath(product);
                    } else {
                        DictionaryDownloadManager.saveBasePath(product, path);
                    }
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            DictionaryDownloadManager.getInstance().refreshDictionaries(product, false);
            // An installed product, or any product under a brand with history, is saved as the
            // last screen on its product page. Otherwise a downloadable product is saved on the
            // finder, and any other product saves no last screen.
            if (product.isInstalled() || BrandSpecs.getInstance().hasHistory()) {
                DrawerLauncher.saveLastScreen(DrawerType.MY_DICTIONARIES_PRODUCT, product.code);
            } else {
                if (product.isAvailableForDownload()) {
                    DrawerLauncher.saveLastScreen(DrawerType.FIND_DICTIONARY, product.code);
                }
            }

            ((LaunchApplication)activity.getApplication()).setProduct(product, LicenseType.fromDictionary(product), path);
            // Set before the catalog activity is launched with "force" true, so the action is
            // already pending when it starts.
            NavigationAction.setPendingWithData(NavigationAction.SELECT_PRODUCT, product);
            DrawerLauncher.startFromDrawer(activity, new Intent(activity.getApplicationContext(), CatalogActivity.class).putExtra("force", true));
        }
    }

    public static boolean clearIfSelected(DictionaryInfo product) {
        // Compares by identity, so an equal but different DictionaryInfo instance does not match.
        if (selectedProduct != product) {
            return false;
        }
        selectedProduct = null;
        return true;
    }

    public static boolean needsDownload(DictionaryInfo product) {
        boolean reDownloadNeeded = false;
        // Returns false while any dictionary entry is still downloading. Otherwise ASSETS gives
        // true, DOWNLOADED gives checkBase's answer without callbacks, and any other state gives
        // false.
        if (!DictionaryDownloadManager.anyBaseDownloading(product.getEntriesOfTypes(product.isLocked(), ContentType.DICT))) {
            switch (DictionaryDownloadManager.getInstance().getBaseState(product, product.findDefaultItem())) {
                case ASSETS:
                    reDownloadNeeded = true;
                    break;
                case DOWNLOADED:
                    reDownloadNeeded = ActionLauncher.checkBase(product.findDefaultItem(), DictionaryDownloadManager.getInstance().getRequestStatus(product.findDefaultItem()), null, null);
                    break;
            }
        }
        return reDownloadNeeded;
    }

}
