/*
 * Drawer for the main edition, built on NavDrawerMenu, with six sections in a fixed order:
 * product, favourites, history, a knowledge entry, an extras group and a settings group. The three
 * knowledge entries are told apart by tags 0, 1 and 2, and each tag also picks its title from
 * BrandSpecs. The study, info, IVS and serial hooks return emptyItems, and StyledDrawerAdapter
 * draws the rows.
 */
package com.evrivo.branding.drawer;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;

import com.quaridex.container.DataItem;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawerAdapter;
import com.quaridex.container.NavDrawerMenu;
import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class MainDrawerAdapter extends NavDrawerMenu {

    public MainDrawerAdapter(NavDrawerActivity activity, View view) {
        super(activity, view);
    }

    @Override
    protected final NavDrawerAdapter createAdapter() {
        return new StyledDrawerAdapter(this, this, buildItems());
    }

    @Override
    protected final ArrayList<DataItem> buildItems() {
        // This list alone decides which sections appear and in what order. The info, study, IVS
        // and serial hooks are not called here.
        ArrayList<DataItem> list = new ArrayList<DataItem>();
        list.addAll(getMyDictionaryItems());
        list.addAll(getFavoritesItems());
        list.addAll(getHistoryItems());
        list.addAll(getWissenwerteItems());
        list.addAll(getFooterItems());
        list.addAll(getSettingsItems());
        return list;
    }

    @Override
    @NonNull
    protected final Collection<? extends DataItem> getStudyItems() {
        return emptyItems;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getMyDictionaryItems() {
        List<DataItem> list = new ArrayList<DataItem>();
        DictionaryInfo product = getSingleProduct();
        // Resources and the package name come from the application, not the activity as in the
        // base adapter.
        Resources resources = LaunchApplication.getAppResources();
        String packageName = LaunchApplication.getInstance().getPackageName();
        DataItem item = new DataItem(DrawerType.MY_DICTIONARIES_PRODUCT, product.getBrandedResourceId(resources, packageName), product.formatText("<br/>", true)).setTag(product);
        list.add(item);
        return list;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getHistoryItems() {
        List<DataItem> list = new ArrayList<DataItem>();
        // A single-argument entry is given no explicit icon or title.
        DataItem item = new DataItem(DrawerType.HISTORY);
        list.add(item);
        return list;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getFavoritesItems() {
        List<DataItem> list = new ArrayList<DataItem>();
        DataItem item = new DataItem(DrawerType.FAVORITES);
        list.add(item);
        return list;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getWissenwerteItems() {
        // The drawable id is looked up by name at runtime. Tag 0 links this top-level entry to
        // BrandSpecs title index 0.
        Integer icon = ResourceUtils.getDrawableId("drawer_symbols");
        DataItem item = new DataItem(DrawerType.WISSENSWERTES, icon, BrandSpecs.getInstance().getWissenwertesTitle(0)).setTag(0);
        return Arrays.asList(item);
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getSettingsItems() {
        DictionaryInfo product = getSingleProduct();
        // The settings group holds its entries as children. The conditional ones come first,
        // followed by settings, help, a knowledge entry and the info actions.
        DataItem root = new DataItem(DrawerType.SETTINGS_SECTION, R.drawable.drawer_settings, ResourceUtils.getStringByName("drawer_settings_section"));
        // The serial entry and the restore entry both need an uninstalled product. When
        // isManageAllowed also holds, the manage entry sits between them.
        if (!product.isInstalled()) {
            // A null source gives the entry its own title.
            DataItem item = new DataItem(DrawerType.FIND_DICTIONARY_SERIAL, null, DrawerType.FIND_DICTIONARY_SERIAL.getTextFor((Object) null));
            root.addChild(item);
        }
        if (isManageAllowed(product)) {
            DataItem item = new DataItem(DrawerType.MY_DICTIONARY_MANAGE, null, null);
            root.addChild(item);
        }
        if (!product.isInstalled()) {
            DataItem item = new DataItem(DrawerType.MY_DICTIONARIES_RESTORE);
            root.addChild(item);
        }
        root.addChild(new DataItem(DrawerType.SETTINGS, null, null));
        root.addChild(new DataItem(DrawerType.INFO_HELP, null, null));
        {
            // Tag 2 selects BrandSpecs title index 2 for this knowledge entry inside the settings
            // group.
            DataItem item = new DataItem(DrawerType.WISSENSWERTES, null, BrandSpecs.getInstance().getWissenwertesTitle(2)).setTag(2);
            root.addChild(item);
        }
        // The privacy policy entry reuses the brand web type with its own title.
        root.addChild(new DataItem(DrawerType.INFO_ADDITIONAL_BRAND_WEB, null, ResourceUtils.getStringByName("privacy_policy")));
        root.addChild(new DataItem(DrawerType.INFO_REPORT_PROBLEM, null, ResourceUtils.getString(R.string.report_problem)));
        root.addChild(new DataItem(DrawerType.INFO_RATE_APP, null, ResourceUtils.getString(R.string.provide_feedback)));
        return Arrays.asList(root);
    }


    @NonNull
    @Override
    protected final Collection<? extends DataItem> getInfoItems() {
        return emptyItems;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getFooterItems() {
        // The extras group holds flashcards, news and the knowledge entry tagged 1.
        DataItem root = new DataItem(DrawerType.EXTRAS);
        root.addChild(new DataItem(DrawerType.FLASHCARD, null, null));
        root.addChild(new DataItem(DrawerType.INFO_NEWS, null, null));
        DataItem item = new DataItem(DrawerType.WISSENSWERTES, null, BrandSpecs.getInstance().getWissenwertesTitle(1)).setTag(1);
        root.addChild(item);
        return Arrays.asList(root);
    }


    @NonNull
    @Override
    protected final Collection<? extends DataItem> getIvsItems() {
        return emptyItems;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getFindSerialItems() {
        return emptyItems;
    }

}
