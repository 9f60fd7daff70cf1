/*
 * Hosts the catalog fragment in a drawer screen and answers its callbacks. A tap opens
 * ProductActivity for the product's code, and a status change lets ProductSelector act on that
 * status. The drawer marks its find-dictionary entry as selected, and drawer item selections are
 * ignored.
 */
package com.quaridex.container;

import android.content.Intent;
import android.os.Bundle;

import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ChildDrawerActivity;

/**
 * The catalog screen in the navigation drawer: hosts the CatalogoFragment, opens a tapped product's
 * page and a downloaded product's dictionary.
 */
public class CatalogoActivity extends ChildDrawerActivity implements DictionaryActionListener, NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDrawer(savedInstanceState, new CatalogoFragment());
    }

    @Override
    public void onItemTapped(DictionaryInfo item) {
        // The product is passed by its code under "product_id", the same extra that
        // CatalogoFragment uses when it has no listener attached.
        startActivity(new Intent(this, ProductActivity.class).putExtra("product_id", item.code));
    }

    @Override
    public void onStatusChanged(DictionaryInfo item, AvailabilityStatus status) {
        ProductSelector.openProduct(this, item, status);
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.FIND_DICTIONARY_STATE;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
