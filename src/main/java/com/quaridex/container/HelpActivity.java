/*
 * Shows the help page as a drawer screen: the content is a HelpFragment with no arguments, so it
 * lists every help topic, and the drawer marks the help entry as selected.
 */
package com.quaridex.container;

import android.os.Bundle;

import com.torvibex.ChildDrawerActivity;

/**
 * The app's help page (the drawer's help entry).
 */
public class HelpActivity extends ChildDrawerActivity implements NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.help);
        setupDrawer(savedInstanceState, new HelpFragment());
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.INFO_HELP;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
