/*
 * Opens the publisher's privacy policy page through NetworkUtils.openLink, using the fragment's
 * current activity as the context.
 */
package com.quaridex.container;

import com.quaridex.container.util.NetworkUtils;

final class SettingsPrivacyPolicyRunnable implements Runnable {
    final SettingsFragment fragment;

    SettingsPrivacyPolicyRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        NetworkUtils.openLink(this.fragment.getActivity(), "https://publisher.example/privacy_policy_apps_c");
    }
}
