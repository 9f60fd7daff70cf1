/*
 * Names the kinds of settings entries; the constants carry no data or behaviour.
 */
package com.quaridex.container;

public enum SettingsItemKind {
    HIGHLIGHT,
    MY_VIEW,
    EXAMPLES_SPEAKERS,
    GA_ADJUSTMENT,
    PRIVACY_POLICY_AFTER_GA_ADJUSTMENT;
}
