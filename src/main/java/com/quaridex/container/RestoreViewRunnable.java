package com.quaridex.container;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.FragmentType;

/**
 * Finishes the activity for the current product if branding requires it,
 * otherwise removes the settings container where it is not used.
 *
 */
final class RestoreViewRunnable implements Runnable {

    final SettingsFragment fragment;

    final Activity activity;

    RestoreViewRunnable(SettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The return value is discarded.
        BrandSpecs.getInstance();
        // When the current product cannot be opened, the activity is closed and nothing else runs.
        if (!BrandSpecs.canOpenFromIntent(activity,
                LaunchApplication.getCurrentProduct())) {
            activity.finish();
            return;
        }

        View itemView = activity.findViewById(SettingsFragment.CONTAINER_ID);
        ViewParent parent = (itemView != null) ? itemView.getParent() : null;
        boolean needsRemove = !(parent instanceof ViewGroup)
                || !(activity instanceof MainNavDrawerActivity)
                || !BrandSpecs.getInstance().getProductFragmentTypes().contains(FragmentType.SETTINGS_FRGM);
        // If the parent is not a ViewGroup, that alone sets needsRemove, and the cast below then
        // fails.
        if (needsRemove && itemView != null) {
            ((ViewGroup) parent).removeView(itemView);
        }
    }
}
