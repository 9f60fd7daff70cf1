package com.quaridex.container;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductFilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    private static List<DictionaryInfo> rows(Activity catalog) {
        ListAdapter adapter = ((ListView) catalog.findViewById(R.id.list)).getAdapter();
        List<DictionaryInfo> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            rows.add((DictionaryInfo) adapter.getItem(i));
        return rows;
    }

    /** The drawer's "find dictionary" route lists the catalog's products; the owned-products category keeps only the free ones. */
    @Test
    public void catalogListsProductsAndFiltersByCategory() throws Exception {
        Activity catalog = ShopScreens.navigate(ShopScreens.startApp(), DrawerType.FIND_DICTIONARY_STATE, ProductFilterType.ALL);
        String shown = ShopScreens.texts(catalog);
        assertTrue(shown, shown.contains("A small English-German sample dictionary"));
        assertTrue(shown, shown.contains("A small German-English sample dictionary"));
        assertEquals(Catalog.getInstance().getVisibleProducts(), rows(catalog));

        Activity owned = ShopScreens.navigate(catalog, DrawerType.FIND_DICTIONARY_STATE, ProductFilterType.BOUGHT_OR_HAS_ANY_DOWNLOADED_COMPONENTS);
        List<DictionaryInfo> free = new ArrayList<>();
        for (DictionaryInfo product : Catalog.getInstance().getVisibleProducts())
            if (product.free)
                free.add(product);
        assertTrue(free.size() < Catalog.getInstance().getVisibleProducts().size());
        assertEquals(free, rows(owned));
    }
}
