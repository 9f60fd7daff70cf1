/*
 * Drawer for the extended edition. The manage entry depends on full mode, the info group is laid
 * out differently when there are exactly two software entries, and footer entries depend on demo
 * mode and the market. Every other section comes from the base adapter unchanged.
 */
package com.evrivo.branding.drawer;

import android.support.annotation.NonNull;
import android.view.View;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DataItem;
import com.quaridex.container.DrawerType;
import com.quaridex.container.R;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.MarketType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ExtendedDrawerAdapter extends BaseDrawerAdapter {

    public ExtendedDrawerAdapter(NavDrawerActivity activity, View view) {
        super(activity, view);
    }

    @Override
    protected final boolean refreshActionBar() {
        return LaunchApplication.isFullMode();
    }

    @Override
    protected final DataItem buildInfoSection(AvailabilityStatus status, DataItem root) {
        // The software entries are built once here and passed to the base layout only in the
        // fallback branch, where the base builder reads them again.
        List<DataItem> items = buildSoftwareItems(status);
        // The two-entry layout does not add the brand web entry, even when the catalog has info
        // text.
        if (items.size() == 2) {
            // with exactly two software entries the second goes first and help sits between them
            return root.addChild(items.get(1))
                    .addChild(new DataItem(DrawerType.INFO_HELP, null, activity.getString(R.string.help)))
                    .addChild(items.get(0))
                    .addChild(new DataItem(DrawerType.INFO_ACKNOWLEDGEMENTS, null, ResourceUtils.getStringByName("drawer_acknowledgements")))
                    .addChild(new DataItem(DrawerType.INFO_RATE_APP, null, activity.getString(R.string.rate_this_app)));
        } else {
            return super.buildInfoSection(status, root);
        }
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getFooterItems() {
        List<DataItem> list = new ArrayList<DataItem>();
        // The upgrade entry appears only in demo mode.
        if (LaunchApplication.isDemoMode()) {
            DataItem item = new DataItem(DrawerType.INFO_OALD8_UPGRADE, R.drawable.drawer_info_exclamation, ResourceUtils.getStringByName("drawer_oald8_upgrade"));
            list.add(item);
        }
        // The more-apps entry is added only when the current market equals GOOGLE, and it is given
        // a null title.
        if (MarketType.current.equals(MarketType.GOOGLE)) {
            DataItem item = new DataItem(DrawerType.MORE_APPS, R.drawable.drawer_info_more_apps, null);
            list.add(item);
        }
        return list;
    }
}
