/*
 * Hosts one product page in the drawer layout by placing a ProductFragment in it. The fragment
 * reads the product id from this activity's intent, and it asks isOpenedAsChild whether the page
 * was started from another screen rather than from the drawer.
 */
package com.quaridex.container;

import android.os.Bundle;

import com.torvibex.LaunchMode;
import com.torvibex.ChildDrawerActivity;

/**
 * Hosts the product page of the product named by the extra "product_id". Opened from another
 * screen (drawer_navigation_method AS_CHILD_ACTIVITY) it shows a back button instead of the drawer.
 */
public class ProductActivity extends ChildDrawerActivity implements NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDrawer(savedInstanceState, new ProductFragment());
    }

    /**
     * A missing extra gives null, which equals() rejects, so this is true only when the intent
     * carries exactly AS_CHILD_ACTIVITY.
     */
    public final boolean isOpenedAsChild() {
        return LaunchMode.AS_CHILD_ACTIVITY.equals(getIntent().getSerializableExtra("drawer_navigation_method"));
    }

    @Override
    public DrawerType getSelectedType() {
        // While a product page is shown, the drawer highlights the find-dictionary entry.
        return DrawerType.FIND_DICTIONARY;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
