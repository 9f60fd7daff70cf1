/*
 * Drives the catalog screens through the ScreenRoutes helpers and compares what their lists show
 * with Catalog's visible products. rows reads the list adapter's DictionaryInfo items in order,
 * and the tests compare those with lists built from the catalog. One test sets the Catalog's brand
 * field by reflection to reach the DUDEN drawer path. Another picks languages through the popups
 * above the list. dropLanguageChoice resets LanguageManager's singleton after each test, so a
 * language filter cannot reach the next one.
 */
package com.quaridex.container;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ListView;

import com.evrivo.settings.SettingsActivity;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.LanguageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /**
     * Casts every adapter item to DictionaryInfo, so a list holding other item types throws
     * ClassCastException.
     */
    private static List<DictionaryInfo> rows(Activity catalog) {
        ListAdapter adapter = ((ListView) catalog.findViewById(R.id.list)).getAdapter();
        List<DictionaryInfo> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            rows.add((DictionaryInfo) adapter.getItem(i));
        return rows;
    }

    /** The drawer's "find dictionary" route lists the catalog's products; its "manage" entry lists the owned ones: the free ones. */
    @Test
    public void catalogListsProductsAndFiltersByCategory() {
        CatalogoActivity catalog = openCatalog();
        String shown = texts(catalog);
        assertTrue(shown, shown.contains("Sample English-German Dictionary"));
        assertTrue(shown, shown.contains("Sample German-English Dictionary"));
        // List equality is order-sensitive: the screen must show the visible products in the
        // catalog's own order.
        assertEquals(Catalog.getInstance().getVisibleProducts(), rows(catalog));

        tapDrawer(catalog, DrawerType.MY_DICTIONARIES_MANAGE);
        Activity owned = follow(catalog);
        List<DictionaryInfo> free = new ArrayList<>();
        for (DictionaryInfo product : Catalog.getInstance().getVisibleProducts())
            if (product.free)
                free.add(product);
        // Requires at least one paid product, so the equality below cannot hold just because
        // nothing was filtered.
        assertTrue(free.size() < Catalog.getInstance().getVisibleProducts().size());
        assertEquals(free, rows(owned));
    }

    /** DUDEN, which has no play button, gives "Find a dictionary" no children: the row itself opens the catalog's list. */
    @Test
    public void dudenFindADictionaryOpensTheCatalogList() throws Exception {
        // dropCatalog runs again in the finally block, so the DUDEN brand set here is dropped even
        // when an assertion fails.
        dropCatalog();
        java.lang.reflect.Field brand = Catalog.class.getDeclaredField("brand");
        brand.setAccessible(true);
        brand.set(Catalog.getInstance(), "duden");
        try {
            SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
            tapDrawer(settings, DrawerType.FIND_DICTIONARY);
            Activity catalog = follow(settings);
            assertTrue(catalog instanceof CatalogoActivity);
            // More than one row shows a product list opened, not a single product's page.
            assertTrue(rows(catalog).size() > 1);
        } finally {
            dropCatalog();
        }
    }

    /** The language choice lives on in the app's singleton: later tests start with all languages. */
    @After
    public void dropLanguageChoice() {
        // Both language choices go back to "_all_languages", the state the next test expects.
        LanguageManager.getInstance().setCurrentLanguage("_all_languages");
        LanguageManager.getInstance().setSecondLanguage("_all_languages");
    }

    /** Taps a language choice above the list and picks the language in the popup it opens. */
    private static void pick(Activity catalog, int choice, String language) {
        tap(catalog.findViewById(choice));
        settle();
        // Reads the newest popup, the one the tap above opened, and finds its ListView.
        ListView menu = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (language.equals(String.valueOf(((MenuItem) menu.getAdapter().getItem(i)).getTitle())))
                menu.performItemClick(null, i, i);
        settle();
    }

    /** The long list offers a first and a second language; picking French, then German, narrows it to those products. */
    @Test
    public void languageChoicesFilterTheList() {
        Activity catalog = openCatalog();
        TextView first = (TextView) catalog.findViewById(R.id.language_from);
        assertTrue(first.isShown());
        assertEquals(catalog.getString(R.string.lang_all), first.getText().toString());
        // With "all" chosen, the list holds every visible product.
        assertEquals(Catalog.getInstance().getVisibleProducts().size(), rows(catalog).size());

        pick(catalog, R.id.language_from, "French");
        assertEquals("French", first.getText().toString());
        List<String> codes = new ArrayList<>();
        for (DictionaryInfo product : rows(catalog))
            codes.add(product.code);
        // With French as first language, only products having French on either side stay, in
        // catalog order.
        assertEquals(Arrays.asList("sample_en_fr", "sample_fr_en", "sample_de_fr", "sample_fr_de"), codes);

        pick(catalog, R.id.language_to, "German");
        codes.clear();
        for (DictionaryInfo product : rows(catalog))
            codes.add(product.code);
        // Adding German as second language keeps only the two products pairing German and French,
        // in both directions.
        assertEquals(Arrays.asList("sample_de_fr", "sample_fr_de"), codes);
    }
}
