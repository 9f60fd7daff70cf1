package com.quaridex.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new CatalogoFragment()).commit();
        }
        setupDrawer(contentView);
    }

    @Override
    public void onItemTapped(DictionaryInfo item) {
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
