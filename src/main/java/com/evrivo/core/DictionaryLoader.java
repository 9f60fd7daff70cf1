/*
 * Opens the current product's dictionary base into native engines and builds a DictionarySet
 * session from them. load first sets the ready flag from canOpen and marks the engine finished
 * through initEngine. It then opens five engines on the same base, adds a SearchManager only when
 * initEngine reports finished, and replaces any earlier session. openFile opens a downloaded item
 * by network id, offset and length. Otherwise it opens a local file only after checking that it
 * exists, has the catalog size and lies in a known storage location.
 */
package com.evrivo.core;

import android.content.Context;
import android.util.Log;

import com.quaridex.container.StorageLocations;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductOption;
import com.quaridex.container.util.NetworkUtils;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.persistent.FavoritesDatabase;
import com.evrivo.core.persistent.HistoryDatabase;
import com.evrivo.core.persistent.SpellStatisticsStore;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.File;
import java.io.IOException;

public final class DictionaryLoader {

    private DictionarySet session;
    private Context context;

    public DictionaryLoader(Context context) {
        this.context = context;
    }

    /**
     * Fails with false when the product has no dictionary of the requested demo or full kind.
     * IOException from the path checks is passed to the caller.
     */
    public static boolean openBase(Context context, DictionaryInfo product,
                            boolean isDemo, String base, JNIEngine engine)
    throws IOException {
        CatalogItem type = product
                              .findDictionary(isDemo);
        // A product without a dictionary of this kind has no base to open.
        if (type == null)
            return false;
        return openFile(context, base, engine, type);
    }

    public static boolean openFile(Context context, String base,
                                   JNIEngine engine, CatalogItem type)
    throws IOException {
        // A downloaded item is read inside a larger data file, so the engine gets the network id
        // plus the item's offset and length instead of a path.
        if (CatalogItem.isDownloaded(context, type)) {
            engine.open(NetworkUtils.getNetworkId(context),
                      CatalogItem.getDataOffset(context, type), CatalogItem
                      .getFileLength(context, type));
        } else {
            if (base == null)
                return false;
            File file = new File(base);
            // The file length must equal the catalog size exactly; a partial or different file is
            // refused.
            if (!file.isFile() || (file.length() != type.getSize())) {
                new StringBuilder("|\tStartThread.openWordBase; file.isFile():")
                    .append(String.valueOf(file.isFile()))
                    .append("; file.length():").append(file.length())
                    .append("; type.getBaseSize(product):").append(type
                            .getSize()).append("; base:").append(base);
                return false;
            }
            // Refuses a file outside the known storage locations and logs its canonical path.
            if (!StorageLocations.isPathInStorage(file.getAbsolutePath())) {
                Log.e("shdd", "|\tStartThread.openWordBase file:" + file
                      .getCanonicalPath() + " in UNMONTED storage");
                return false;
            }
            // Zero offset and length open the whole local file.
            engine.open(file.getAbsolutePath(), 0, 0);
        }
        return true;
    }

    /**
     * checks if the product shows morphology and has an item of one of the
     * brand's content types.
     */
    public static boolean canOpen(DictionaryInfo product) {
        // True only when the product shows morphology and has an item of at least one of the
        // brand's flashcard content types. An empty type list gives false.
        boolean showMorphology = ProductOption
                                 .showMorphology(product);
        for (ContentType type: BrandSpecs.getInstance().getFlashcardRights()) {
            if (product.hasItemOfType(type)
		&& showMorphology)
                return true;
        }
        return false;
    }

    /**
     * When the ready flag is set, marks finished and returns isFinished, which is then true.
     * Otherwise it returns false and leaves the finished flag as it was.
     */
    private static boolean initEngine() {
        if (AppPreferences
            .isReady()) {
            AppPreferences.markFinished();
            return
		AppPreferences
                .isFinished();
        } else
            return false;
    }

    public DictionarySet getSession() {
        return session;
    }

    /**
     * opens the bases of the current product and builds a new dictionary
     * session. returns a {@link com.evrivo.core.SessionStatus} code.
     */
    public int load() {
        // Nothing to open until a product is chosen.
        if (LaunchApplication.getCurrentProduct() == null)
            return SessionStatus.FAILED;
        AppPreferences
            .setReady(canOpen(LaunchApplication
                              .getCurrentProduct()));
        // Called for its side effect of marking the engine finished; the later call in the try
        // block decides whether suggestions are built.
        initEngine();
        // All five engines open the same product base; each fills one engine slot of the
        // DictionarySet. The first failed open ends load with FAILED.
        JNIEngine[] engines = new JNIEngine[5];
        for (int i = 0; i < engines.length; ++i)
            engines[i] = new JNIEngine();
        SearchManager suggestions = null;
        try {
            for (int i = 0; i < engines.length; ++i) {
                if (!openBase(context, LaunchApplication
                              .getCurrentProduct(), LaunchApplication
                              .isDemoMode(), LaunchApplication
                              .getCurrentBase(), engines[i]))
                    return SessionStatus.FAILED;
            }
            if (initEngine())
                suggestions = new SearchManager(context, LaunchApplication
                                                .getCurrentProduct());
        } catch (Exception x) {
            x.printStackTrace();
            return SessionStatus.FAILED;
        }
        // The old session is closed only after every base opened, so a failed load keeps the
        // previous session.
        if (session != null)
            session.close();
        session = new DictionarySet(context, engines[0], engines[1], 
                                    engines[2], engines[3], engines[4],
                                    suggestions);
        // The history and favorites databases and the spell statistics migration work on the new
        // session, so they run after it is assigned.
        HistoryDatabase.attach(context, session, false);
        FavoritesDatabase.attach(context, session, false);
        SpellStatisticsStore.migrateChineseSpellStats(context, session);
        return SessionStatus.READY;
    }

}
