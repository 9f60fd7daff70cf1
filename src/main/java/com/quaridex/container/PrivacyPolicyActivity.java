package com.quaridex.container;

import android.os.Bundle;
import android.view.View;

import com.torvibex.ChildDrawerActivity;

/**
 * The privacy policy screen.
 */
public class PrivacyPolicyActivity extends ChildDrawerActivity implements NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.drawer_privacy_policy);
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new PrivacyPolicyFragment()).commit();
        }
        setupDrawer(contentView);
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.INFO_PRIVACY_POLICY;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
