/*
 * Registered through ActionBarActivity.addListener and called after the activity's own
 * configuration handling.
 */
package com.torvibex;

/**
 * A dialog or view of an ActionBarActivity that rebuilds itself when the configuration changes.
 */
public interface ConfigurationChangeListener {
    void onConfigurationChanged();
}
