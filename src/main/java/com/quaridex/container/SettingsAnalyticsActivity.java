/*
 * Shows one checkbox for the Google Analytics setting, stored under "ga_adjustment" in the default
 * preferences. The content is built in code inside the drawer layout, and the drawer marks the
 * settings entry as the current one.
 */
package com.quaridex.container;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.settings.Preferences;
import com.torvibex.ChildDrawerActivity;

/**
 * The Google Analytics switch ("ga_adjustment", on until switched off; the tracker reads it when
 * the app starts).
 */
public class SettingsAnalyticsActivity extends ChildDrawerActivity implements NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_analytics);
        // The drawer layout is inflated by hand, and the checkbox is placed into its
        // content_frame. setupDrawer is then given the finished view, not a fragment.
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        SettingsCheckboxItem item = new SettingsCheckboxItem("ga_adjustment", Preferences.getDefault(),
                getString(R.string.settings_analytics), getString(R.string.settings_analytics_summary), getLayoutInflater());
        // An unset key counts as checked, so analytics stays on until the user switches it off.
        item.setCheckedByDefault();
        item.setStyler(BrandSpecs.getInstance().createViewStyler());
        item.build().addToLayout(layout);
        ((FrameLayout) contentView.findViewById(R.id.content_frame)).addView(layout);
        // Must run after setContentView, because the drawer is set up on the view that is already
        // shown.
        setupDrawer(contentView);
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.SETTINGS;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
