/*
 * Fills the navigation drawer for a single-product dictionary app by overriding the section hooks
 * of NavDrawer. Several sections return the shared emptyItems collection, so they never appear.
 * History and favourites appear only when the default item's base state is ASSETS or DOWNLOADED.
 * buildInfoSection assembles the info group from software entries supplied by buildSoftwareItems,
 * and subclasses can reorder that group or change those entries. refreshActionBar decides whether
 * the product section also gets a manage entry.
 */
package com.evrivo.branding.drawer;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DataItem;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.R;
import com.quaridex.container.SelectHelper;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseDrawerAdapter extends NavDrawer {

    public BaseDrawerAdapter(NavDrawerActivity activity, View view) {
        super(activity, view);
    }



    @Override
    @NonNull
    protected final Collection<? extends DataItem> getStudyItems() {
        return emptyItems;
    }

    // Whether the manage entry is added to the dictionary section.
    protected boolean refreshActionBar() {
        return false;
    }

    /**
     * Software entries go first, then help, acknowledgements and rate-app in that order. The brand
     * web entry goes last, and only when the catalog holds non-empty info text. The same root that
     * was passed in is returned.
     */
    protected DataItem buildInfoSection(AvailabilityStatus status, DataItem root) {
        root.addChildren(buildSoftwareItems(status));
        root.addChild(new DataItem(DrawerType.INFO_HELP, null, activity.getString(R.string.help)))
                .addChild(new DataItem(DrawerType.INFO_ACKNOWLEDGEMENTS, null, ResourceUtils.getStringByName("drawer_acknowledgements")))
                .addChild(new DataItem(DrawerType.INFO_RATE_APP, null, activity.getString(R.string.rate_this_app)));
        String text = Catalog.getInstance().getInfoText();
        if (!TextUtils.isEmpty(text)) {
            root.addChild(new DataItem(DrawerType.INFO_ADDITIONAL_BRAND_WEB, null, activity.getString(R.string.more_from_brand, Catalog.getInstance().getBrand())));
        }
        return root;
    }

    protected List<DataItem> buildSoftwareItems(AvailabilityStatus status) {
        List<DataItem> list = new ArrayList<DataItem>();
        // Entries are read only when content is bundled in assets, or when it is downloaded and a
        // session is already open; any other status gives an empty list. For ASSETS,
        // getOrCreateSession may open the session itself.
        if (status == AvailabilityStatus.ASSETS || (status == AvailabilityStatus.DOWNLOADED && LaunchApplication.getInstance().isSessionOpen())) {
            Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getAdditionalInfoDictionary();
            final List<Integer> defaults = dictionary.getDictionarySet().getAdditionalInfoLists();
            // Only the first additional-info list id is selected. Each item in that list becomes
            // one INFO_SOFTWARE entry tagged with its index; for example, three items give tags 0,
            // 1 and 2.
            if (!defaults.isEmpty()) {
                dictionary.selectList(defaults.get(0));
                for (int i = 0; i < dictionary.getItemCount(); ++i) {
                    DataItem item = new DataItem(DrawerType.INFO_SOFTWARE, null, dictionary.getItemName(i), i).setTag(i);
                    list.add(item);
                }
            }
        }
        return list;
    }

    @Override
    protected final void selectInitialItem() {
        super.selectInitialItem();
    }

    @Override
    protected final boolean restoreSelection() {
        // Restoring the selection is left entirely to SelectHelper, and its boolean result is
        // passed through unchanged.
        return SelectHelper.trySelectOrLog(this);
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getInfoItems() {
        ArrayList<DataItem> list = new ArrayList<DataItem>();
        String title = activity.getString(R.string.drawer_info);
        // The base state is looked up for the single product's default item. The history and
        // favourites builders repeat the same lookup.
        AvailabilityStatus status = DictionaryDownloadManager.getInstance().getBaseState(getSingleProduct(), getSingleProduct().findDefaultItem());
        DataItem root = new DataItem(DrawerType.INFO, R.drawable.drawer_info, title);
        root = buildInfoSection(status, root);
        list.add(root);
        // News is a separate top-level entry after the info group, not a child of it.
        DataItem news = new DataItem(DrawerType.INFO_NEWS, R.drawable.drawer_news_icon, activity.getString(R.string.news_title));
        list.add(news);
        return list;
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

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getFindDictionaryItems() {
        return emptyItems;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getWissenwerteItems() {
        return emptyItems;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getHistoryItems() {
        List<DataItem> list = new ArrayList<DataItem>();
        AvailabilityStatus status = DictionaryDownloadManager.getInstance().getBaseState(getSingleProduct(), getSingleProduct().findDefaultItem());
        if (status == AvailabilityStatus.ASSETS || status == AvailabilityStatus.DOWNLOADED) {
            String title = activity.getString(R.string.shdd_history);
            DataItem item = new DataItem(DrawerType.HISTORY, R.drawable.drawer_history, title);
            list.add(item);
        }
        return list;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getFavoritesItems() {
        List<DataItem> list = new ArrayList<DataItem>();
        AvailabilityStatus status = DictionaryDownloadManager.getInstance().getBaseState(getSingleProduct(), getSingleProduct().findDefaultItem());
        if (status == AvailabilityStatus.ASSETS || status == AvailabilityStatus.DOWNLOADED) {
            String title = activity.getString(R.string.shdd_menu_favorites);
            DataItem item = new DataItem(DrawerType.FAVORITES, R.drawable.drawer_favourites, title);
            list.add(item);
        }
        return list;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getMyDictionaryItems() {
        List<DataItem> list = new ArrayList<DataItem>();
        Resources resources = activity.getResources();
        String packageName = activity.getPackageName();
        DictionaryInfo product = getSingleProduct();
        // The product entry shows the product's branded icon and its text joined with HTML line
        // breaks, and the product itself is the tag.
        DataItem item = new DataItem(DrawerType.MY_DICTIONARIES_PRODUCT, product.getBrandedResourceId(resources, packageName), product.formatText("<br/>", true)).setTag(product);
        list.add(item);
        // A subclass that returns true gets a manage entry after the product entry.
        if (refreshActionBar()) {
            item = new DataItem(DrawerType.MY_DICTIONARIES_MANAGE, R.drawable.drawer_manage, activity.getString(R.string.manage));
            list.add(item);
        }
        return list;
    }
}
