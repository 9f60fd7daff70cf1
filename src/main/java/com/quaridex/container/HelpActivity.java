package com.quaridex.container;

import android.os.Bundle;
import android.view.View;

import com.torvibex.ChildDrawerActivity;

/**
 * The app's help page (the drawer's help entry).
 */
public class HelpActivity extends ChildDrawerActivity implements NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.help);
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new HelpFragment()).commit();
        }
        setupDrawer(contentView);
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.INFO_HELP;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
