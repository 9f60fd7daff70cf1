package com.quaridex.container;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.quaridex.container.catalog.LanguageManager;
import com.quaridex.container.catalog.ProductFilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /** The drawer's "find dictionary" route lists the catalog's products; the language choice filters them. */
    @Test
    public void catalogListsProductsAndFiltersByLanguage() throws Exception {
        Activity catalog = ShopScreens.navigate(ShopScreens.startApp(), DrawerType.FIND_DICTIONARY_STATE, ProductFilterType.ALL);
        String shown = ShopScreens.texts(catalog);
        assertTrue(shown, shown.contains("A small English-German sample dictionary"));
        assertTrue(shown, shown.contains("A small German-English sample dictionary"));

        CatalogoFragment fragment = (CatalogoFragment) ((CatalogoActivity) catalog).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        new TextSettingCallback(fragment, LanguageManager.getInstance()).onResult("de");
        ShopScreens.settle(100);
        ListView list = (ListView) catalog.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
    }
}
