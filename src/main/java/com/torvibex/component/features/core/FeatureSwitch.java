/*
 * Reads the switch from the client config once, when of is called, so an existing instance does
 * not see later changes to the preference. Any value other than exactly "on", null included,
 * leaves it off.
 */
package com.torvibex.component.features.core;

import com.torvibex.component.ivs.ClientConfig;

/**
 * The account feature switch stored with the IVS client's settings ("feature_switch" = "on");
 * off unless it was set.
 */
public final class FeatureSwitch {
    private final boolean enabled;

    private FeatureSwitch(boolean enabled) {
        this.enabled = enabled;
    }

    public static FeatureSwitch of(ClientConfig config) {
        return new FeatureSwitch("on".equals(config.getPreference("feature_switch")));
    }

    public boolean isEnabled() {
        return enabled;
    }
}
