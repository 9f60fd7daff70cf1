/*
 * Base activity that tracks whether it is resumed, runs a one-shot callback on the next pause,
 * forwards configuration changes to registered listeners, and dismisses one remembered dialog on
 * destroy. The menu section comes from the launching intent's "w" extra through getMode, and the
 * three final section getters all return it. Activity results go first to PurchaseManager and
 * reach the superclass only when it does not take them.
 */
package com.torvibex;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.quaridex.container.PurchaseManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: an AppCompatActivity that knows its menu section, whether it is in
 * front, and which of its dialogs must be rebuilt on a configuration change.
 */
public class ActionBarActivity extends AppCompatActivity {

    /**
     * Kept free of duplicates by addListener; cleared in onDestroy so listeners are neither called
     * nor held after the activity dies.
     */
    private final List<ConfigurationChangeListener> configurationListeners = new ArrayList<ConfigurationChangeListener>();
    /**
     * Only the latest dialog is remembered; a new call replaces the reference without dismissing
     * the earlier dialog.
     */
    private Dialog shownDialog;
    private boolean visible;
    private Runnable pauseCallback;

    /**
     * The section from the "w" extra the opener passed; a screen opened without one belongs to the
     * container.
     */
    public MenuSection getMode() {
        // Anything that is not a MenuSection, including a missing intent or extra, yields
        // CONTAINER.
        Serializable section = getIntent() == null ? null : getIntent().getSerializableExtra("w");
        if (section instanceof MenuSection)
            return (MenuSection) section;
        return MenuSection.CONTAINER;
    }

    /**
     * Final, like the two getters below, so a subclass changes all three answers only by
     * overriding getMode.
     */
    public final MenuSection getMenuSection() {
        return getMode();
    }

    /** Handed on in the "w" extra to the screens this one starts. */
    public final MenuSection getStartMode() {
        return getMode();
    }

    public final MenuSection getContentWidth() {
        return getMode();
    }

    public final void addListener(ConfigurationChangeListener listener) {
        if (!configurationListeners.contains(listener))
            configurationListeners.add(listener);
    }

    public final void removeListener(ConfigurationChangeListener listener) {
        configurationListeners.remove(listener);
    }

    /** The dialog is dismissed with the activity, so it does not leak its window. */
    public final void onDialogShown(Dialog dialog) {
        shownDialog = dialog;
    }

    public final boolean isActivityVisible() {
        return visible;
    }

    public final boolean isInteractive() {
        // Stays false once finish has been called, even while the screen is still resumed.
        return visible && !isFinishing();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Iterates over a copy so a listener can remove itself or others during the callback
        // without breaking the loop.
        for (ConfigurationChangeListener listener : new ArrayList<ConfigurationChangeListener>(configurationListeners))
            listener.onConfigurationChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    /** Run once when the screen is next paused. */
    public final void setPauseCallback(Runnable callback) {
        pauseCallback = callback;
    }

    /** The root of the view set with setContentView. */
    public final View getContentRoot() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // Falls back to the content frame itself when it has no child, and returns null when no
        // content frame is found.
        return content == null || content.getChildCount() == 0 ? content : content.getChildAt(0);
    }

    @Override
    protected void onPause() {
        // Cleared before super, so code that runs during pausing already sees the screen as
        // hidden.
        visible = false;
        super.onPause();
        if (pauseCallback != null) {
            Runnable callback = pauseCallback;
            // Cleared before running, so the callback can register a new one for the next pause,
            // and a callback that throws is not run again.
            pauseCallback = null;
            callback.run();
        }
    }

    /** A purchase this screen started (PurchaseActivity, request 666) reports back here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PurchaseManager.getInstance().onActivityResult(this, requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Only a dialog that is showing is dismissed; the reference is dropped either way.
        if (shownDialog != null && shownDialog.isShowing())
            shownDialog.dismiss();
        shownDialog = null;
        configurationListeners.clear();
        super.onDestroy();
    }
}
