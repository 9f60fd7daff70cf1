package com.evrivo.branding;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.AbsListView;

import com.evrivo.core.Brand;
import com.quaridex.container.CatalogActivity;
import com.quaridex.container.ProductSelector;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.torvibex.dictionary.Start;
import com.torvibex.dictionary.WordsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app under each brand BrandSpecs names and opens its words screen with the drawer. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BrandsTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> brands() {
        List<Object[]> brands = new ArrayList<>();
        for (Brand brand : Brand.values())
            brands.add(new Object[]{brand});
        return brands;
    }

    private final Brand brand;

    public BrandsTest(Brand brand) {
        this.brand = brand;
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The shipped catalog.json as Catalog reads it, naming this brand, with its bundled product only
     * and that product's demo base too, less its pen reader data: the Oxford brands require one
     * product with a demo base and every base in the assets, which pen reader data never is.
     */
    @Before
    public void feedBrand() throws Exception {
        feed(brand);
    }

    public static void feed(Brand brand) throws Exception {
        setStatic(Catalog.class, "instance", null);
        Catalog catalog = Catalog.getInstance();
        JSONObject json = new JSONObject(String.valueOf(getField(catalog, "catalogJson")));
        String name = brand.name().toLowerCase().replace('_', ' ');
        json.put("brand", name);
        JSONObject product = json.getJSONObject("products").getJSONObject("sample_en_de");
        json.put("products", new JSONObject().put("sample_en_de", product));
        JSONObject components = product.getJSONObject("components");
        components.put("demo_dict", new JSONObject(components.getJSONObject("dict").toString())
                .put("prc_id", "sample_en_de_plus_demo").put("url", "sample_en_de_plus_demo.sdc"));
        components.remove("penreader");
        setField(catalog, "catalogJson", json);
        setField(catalog, "brand", name);
    }

    static Object getField(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** The next start reads the shipped catalog and picks its brand again. */
    @After
    public void dropBrand() throws Exception {
        drop();
    }

    public static void drop() throws Exception {
        setStatic(Catalog.class, "instance", null);
        setStatic(Catalog.class, "singleProductCache", null);
        setStatic(BrandSpecs.class, "instance", null);
        ProductSelector.clearSelected();
    }

    static boolean fontShipped(String name) throws Exception {
        return Arrays.asList(RuntimeEnvironment.getApplication().getAssets().list("fonts")).contains(name);
    }

    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void startsWithBrandParts() throws Exception {
        // Duden sets its texts in Droid Serif, a font asset this build does not ship yet.
        if (brand == Brand.DUDEN)
            assumeTrue("fonts/DroidSerif.ttf is not shipped", fontShipped("DroidSerif.ttf"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Start.class.getName());
        Activity start = Robolectric.buildActivity(Start.class, launch).setup().get();
        // The session loads in the background before the tab screen starts.
        for (int i = 0; i < 100 && shadowOf(start).peekNextStartedActivity() == null; i++)
            settle();
        BrandSpecs branding = BrandSpecs.getInstance();
        Intent tabs = shadowOf(start).getNextStartedActivity();
        assertNotNull(tabs);
        Robolectric.buildActivity(Class.forName(tabs.getComponent().getClassName()).asSubclass(Activity.class), tabs).setup();
        settle();
        Intent words = new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("force", true);
        WordsActivity activity = Robolectric.buildActivity(CatalogActivity.class, words).setup().get();
        settle();
        // The words screen shows the brand's words fragment with the sample's words in its list.
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("wordsFragment");
        assertEquals(branding.createWordsFragment(activity, activity.engineState.getDictionary()).getClass(), shown.getClass());
        AbsListView list = (AbsListView) shown.getView().findViewById(R.id.list);
        assertTrue(list.getAdapter().getCount() > 0);
        // Its drawer is the brand's drawer, listing the brand's entries.
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer);
        assertTrue(drawer.getExpandableListAdapter().getGroupCount() > 0);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(branding.createDrawerHelper(activity, content).getClass(), activity.getDrawerController().getClass());
        assertEquals(branding, BrandSpecs.getInstance());
    }
}
