/*
 * Shows the privacy policy in the drawer-hosted screen: the content is a PrivacyPolicyFragment,
 * the title comes from the drawer's privacy policy string, and the drawer marks the privacy policy
 * entry as the current one.
 */
package com.quaridex.container;

import android.os.Bundle;

import com.torvibex.ChildDrawerActivity;

/**
 * The privacy policy screen.
 */
public class PrivacyPolicyActivity extends ChildDrawerActivity implements NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.drawer_privacy_policy);
        setupDrawer(savedInstanceState, new PrivacyPolicyFragment());
    }

    @Override
    public DrawerType getSelectedType() {
        // The drawer uses this to highlight the privacy policy entry while this screen is shown.
        return DrawerType.INFO_PRIVACY_POLICY;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
