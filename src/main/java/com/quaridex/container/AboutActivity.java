package com.quaridex.container;

import android.os.Bundle;
import android.view.View;

import com.torvibex.ChildDrawerActivity;

/**
 * The container's about screen.
 */
public class AboutActivity extends ChildDrawerActivity implements NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about);
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new AboutFragment()).commit();
        }
        setupDrawer(contentView);
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.INFO_SOFTWARE;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
