/*
 * Base hook whose onFinished is empty; a subclass overrides it to act on the result.
 */
package com.evrivo.branding.settings;

/**
 * Brand hook told when the bundled favourites have been imported; the base brand does nothing.
 */
public class SettingsStore {
    public void onFinished(boolean ok) {
    }
}
