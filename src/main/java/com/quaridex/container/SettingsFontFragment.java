/*
 * Hosts the font size controls and reads the stored sizes for other screens. The view and its
 * state belong to FontSettingsController. The controller builds the view, writes pending changes
 * in onPause, and drops its view references in onDestroyView. The static getters read "font_size"
 * and "list_text_size" from whichever SharedPreferences they are given.
 */
package com.quaridex.container;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrivo.branding.BrandSpecs;

/**
 * Font size settings: article font size and word list text size, each on a seek bar with a
 * preview. Changes are stored when the screen is left.
 */
public class SettingsFontFragment extends Fragment {
    /**
     * Bounds for the article font size, in percent; FONT_SIZE_MIN to FONT_SIZE_MAX gives 50 to
     * 200.
     */
    public static final int FONT_SIZE_MIN = 50;
    public static final int FONT_SIZE_MAX = 200;
    /**
     * Bounds for the word list text scale, from 0.8 to 1.6 times the normal size.
     */
    public static final float LIST_TEXT_MIN = 0.8f;
    public static final float LIST_TEXT_MAX = 1.6f;
    public static final int SEEK_STEPS = 30;

    private final FontSettingsController controller = new FontSettingsController();

    /**
     * Article font size in percent of the brand's base font size; the brand's font size base
     * until one is stored.
     */
    public static int getFontSize(SharedPreferences prefs) {
        return prefs.getInt("font_size", BrandSpecs.getInstance().getFontSizeBase());
    }

    /**
     * Word list text scale; 1 until one is stored.
     */
    public static float getListTextSize(SharedPreferences prefs) {
        return prefs.getFloat("list_text_size", 1.0f);
    }

    /**
     * Same value as getFontSize; both names read the same key.
     */
    public static int readFontSize(SharedPreferences prefs) {
        return getFontSize(prefs);
    }

    /**
     * Same value as getListTextSize.
     */
    public static float readFontScale(SharedPreferences prefs) {
        return getListTextSize(prefs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return controller.createView(inflater);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving in onPause stores changes however the screen is left, including when the process
        // is killed later.
        controller.saveChanges();
    }

    @Override
    public void onDestroyView() {
        // The controller drops its views before the fragment's view is torn down, so nothing keeps
        // a reference to the old view.
        controller.releaseViews();
        super.onDestroyView();
    }
}
