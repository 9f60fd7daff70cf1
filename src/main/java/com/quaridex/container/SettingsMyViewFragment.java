/*
 * Lists one checkbox per article block and reads the stored choices for other screens. Each
 * checkbox writes "my_view_block_" plus the index to the default preferences. Leaving the screen
 * sends the SettingsMyViewActivity change signal, so article screens reload. Both static readers
 * treat an unset key as shown.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.settings.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * "My view": which thematic blocks of an article are shown. Block i is thematic i; each has a
 * checkbox stored under "my_view_block_i" (shown until switched off).
 */
public class SettingsMyViewFragment extends Fragment {
    /**
     * Indexes run from 0 to 16, both in the keys and in the thematic numbers.
     */
    static final int BLOCK_COUNT = 17;
    private static final String KEY_BLOCK = "my_view_block_";

    /** The blocks the user has set, by index: true shown, false hidden. */
    public static SparseArray<Boolean> getBlockVisibility() {
        SharedPreferences prefs = Preferences.getDefault();
        SparseArray<Boolean> result = new SparseArray<Boolean>();
        for (int i = 0; i < BLOCK_COUNT; i++) {
            // Only keys the user has actually set go into the array, so a missing index means "not
            // set", not "hidden".
            if (prefs.contains(KEY_BLOCK + i)) {
                result.put(i, prefs.getBoolean(KEY_BLOCK + i, true));
            }
        }
        return result;
    }

    /** The thematics that are shown. */
    public static List<Integer> getSelectedThematics() {
        SharedPreferences prefs = Preferences.getDefault();
        List<Integer> result = new ArrayList<Integer>();
        for (int i = 0; i < BLOCK_COUNT; i++) {
            // An unset key counts as shown. For example, if only "my_view_block_3" is stored as
            // false, the result is 0 to 16 without 3.
            if (prefs.getBoolean(KEY_BLOCK + i, true)) {
                result.add(i);
            }
        }
        return result;
    }

    /** The article's block switch was used: screens showing articles are told. */
    public static void notifySwitchChanged(Activity activity) {
        // Sends the same change signal as leaving the settings screen.
        SettingsMyViewActivity.notifyChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView root = new ScrollView(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        root.addView(layout);
        String[] titles = getResources().getStringArray(R.array.settings_my_view_blocks);
        // Stops at whichever is shorter, the resource array or BLOCK_COUNT, so a short string
        // array only shows fewer rows.
        for (int i = 0; i < BLOCK_COUNT && i < titles.length; i++) {
            SettingsCheckboxItem item = new SettingsCheckboxItem(KEY_BLOCK + i, Preferences.getDefault(), titles[i], null, inflater);
            item.setCheckedByDefault();
            item.setStyler(BrandSpecs.getInstance().createViewStyler());
            item.build().addToLayout(layout);
            inflater.inflate(R.layout.divider_settings, layout);
        }
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fired on every pause, whether or not a checkbox changed.
        SettingsMyViewActivity.notifyChanged();
    }
}
