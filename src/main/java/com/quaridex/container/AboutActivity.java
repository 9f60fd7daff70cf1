/*
 * About screen inside the drawer layout: it sets the title, puts an AboutFragment in the drawer's
 * frame and marks the software info entry as selected.
 */
package com.quaridex.container;

import android.os.Bundle;

import com.torvibex.ChildDrawerActivity;

/**
 * The container's about screen.
 */
public class AboutActivity extends ChildDrawerActivity implements NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about);
        setupDrawer(savedInstanceState, new AboutFragment());
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.INFO_SOFTWARE;
    }

    /**
     * Picking a drawer item does nothing on this screen.
     */
    @Override
    public void onItemSelected(DataItem item) {
    }
}
