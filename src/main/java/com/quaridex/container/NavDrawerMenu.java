/*
 * Builds the navigation drawer sections for a single product. The info group's entries depend on
 * trial, catalog, brand and option settings, and the my-dictionary group and serial entry depend
 * on whether the product is installed. The find-dictionary and Wissenwerte sections stay empty.
 * Each get method builds fresh DataItem lists on every call, and restoring the selection is
 * delegated to SelectHelper.
 */
package com.quaridex.container;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductOption;
import com.quaridex.container.catalog.StartupScreen;
import com.torvibex.NavDrawerActivity;
import com.evrivo.branding.BrandSpecs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class NavDrawerMenu extends NavDrawer {
    protected NavDrawerMenu(NavDrawerActivity activity, View drawerToggleView) {
        super(activity, drawerToggleView);
    }

    /**
     * Management is offered only outside an active trial and for an unlocked dictionary. It then
     * also needs the default item's base to be in a state other than ASSETS or the dictionary to
     * have a SOUND item; for example, an unlocked dictionary whose base is in ASSETS and which has
     * no sound item gives false.
     */
    protected boolean isManageAllowed(DictionaryInfo dictionary) {
        boolean allowed = false;
        if(!TrialManager.getInstance().isTrialActive() && !dictionary.isLocked()) {
            if(DictionaryDownloadManager.getInstance().getBaseState(dictionary, dictionary.findDefaultItem()) != AvailabilityStatus.ASSETS) {
                allowed = true;
            } else if(dictionary.hasItemOfType(ContentType.SOUND)) {
                allowed = true;
            }
        }
        return allowed;
    }

    @Override
    protected final boolean restoreSelection() {
        return SelectHelper.trySelectIfPresent(this);
    }

    @Override
    @NonNull
    protected Collection<? extends DataItem> getInfoItems() {
        // Children appear in the order they are added, and the software entry comes first.
        DataItem root = new DataItem(DrawerType.INFO).addChild(new DataItem(DrawerType.INFO_SOFTWARE));
        // The privacy policy entry appears only when the analytics adjustments contain
        // SHOW_POLICY_DRAWER.
        if(ProductOption.getGoogleAnalyticsAdjustments().contains(StartupScreen.SHOW_POLICY_DRAWER)) {
            root.addChild(new DataItem(DrawerType.INFO_PRIVACY_POLICY));
        }

        // The EULA entry needs at least one brand extra script.
        if(BrandSpecs.getInstance().getExtraScripts().length > 0) {
            root.addChild(new DataItem(DrawerType.INFO_EULA));
        }

        // A help entry is added only when the catalog has a non-empty info title.
        if(!TextUtils.isEmpty(Catalog.getInstance().getInfoTitle())) {
            root.addChild(new DataItem(DrawerType.INFO_HELP));
        }

        // Irregular verbs need both the catalog flag and ActionLauncher support.
        if(Catalog.getInstance().isIrrVerbsEnabled() && ActionLauncher.isSupported()) {
            root.addChild(new DataItem(DrawerType.IRREGULAR_VERBS));
        }

        // The news, report-problem and rate-app entries are added in every case.
        root.addChild(new DataItem(DrawerType.INFO_NEWS)).addChild(new DataItem(DrawerType.INFO_REPORT_PROBLEM));
        root.addChild(new DataItem(DrawerType.INFO_RATE_APP));
        // The brand web entry depends on the info text, not on the info title checked above.
        if(!TextUtils.isEmpty(Catalog.getInstance().getInfoText())) {
            root.addChild(new DataItem(DrawerType.INFO_ADDITIONAL_BRAND_WEB));
        }

        // The whole info section is a single root item that carries its entries as children.
        return Arrays.asList(new DataItem[]{root});
    }

    @Override
    @NonNull
    protected Collection<? extends DataItem> getFindSerialItems() {
        List<DataItem> items = new ArrayList();
        // The serial search entry is offered only while the single product is not installed.
        if(!this.getSingleProduct().isInstalled()) {
            items.add(new DataItem(DrawerType.FIND_DICTIONARY_SERIAL));
        }

        return items;
    }

    @Override
    @NonNull
    protected final Collection<? extends DataItem> getFindDictionaryItems() {
        // Final and always empty, so subclasses cannot add a find-dictionary section.
        return emptyItems;
    }

    @Override
    @NonNull
    protected Collection<? extends DataItem> getWissenwerteItems() {
        return emptyItems;
    }

    @Override
    @NonNull
    protected Collection<? extends DataItem> getMyDictionaryItems() {
        ArrayList items = new ArrayList();
        DictionaryInfo product = this.getSingleProduct();
        // The product entry is always first; the manage and restore entries follow only when their
        // conditions hold.
        items.add(new DataItem(DrawerType.MY_DICTIONARIES_PRODUCT, product));
        if(this.isManageAllowed(product)) {
            items.add(new DataItem(DrawerType.MY_DICTIONARY_MANAGE));
        }

        if(!product.isInstalled()) {
            items.add(new DataItem(DrawerType.MY_DICTIONARIES_RESTORE));
        }

        return items;
    }
}
