/*
 * Builds the settings list in code as a ScrollView holding a vertical LinearLayout. Each row
 * appears only when BrandSpecs enables it, in a fixed order: keyboard, news, font, theme, hidden
 * blocks, then the flashcard options (my view, analytics, privacy policy). Rows made by createRow
 * get their click handlers right away. SettingsItem rows are added through addRow. Each row is
 * followed by a divider.
 */
package com.quaridex.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.settings.Preferences;
import com.evrivo.settings.SettingsActivity;
import com.torvibex.LaunchMode;
import com.torvibex.dictionary.LaunchApplication;

import java.util.EnumSet;

/**
 * The settings rows: keyboard, news, font size, theme, hidden article blocks and the brand's own
 * entries (my view, analytics, privacy policy).
 */
public class SettingsFragment extends Fragment {
    /**
     * The root's id, so the view hierarchy can save and restore the ScrollView's state.
     */
    public static final int CONTAINER_ID = R.id.settings_fragment;

    /**
     * Preference key for the keyboard checkbox.
     */
    static final String KEY_KEYBOARD = "key_show_keyboard";

    /**
     * Kept as a field, so the row click handler and the news listener can reach the checkbox.
     */
    CompoundButton newsCheckBox;

    /** The keyboard comes up by itself on the search input. */
    public static boolean isKeyboardAutoShow() {
        return SettingsActivity.isKeyboardEnabled(LaunchApplication.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BrandSpecs brand = BrandSpecs.getInstance();
        ScrollView root = new ScrollView(getActivity());
        root.setId(CONTAINER_ID);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        root.addView(layout);

        if (brand.showsKeyboard()) {
            SettingsCheckboxItem keyboard = new SettingsCheckboxItem(KEY_KEYBOARD, Preferences.getDefault(),
                    getString(R.string.settings_keyboard_title), null, inflater);
            // An unset keyboard key counts as checked.
            keyboard.setCheckedByDefault();
            keyboard.setStyler(brand.createViewStyler());
            addRow(inflater, layout, keyboard.build());
        }

        if (brand.hasNews()) {
            View row = createRow(inflater, layout, getString(R.string.news_title));
            newsCheckBox = (CompoundButton) row.findViewById(R.id.checkbox);
            newsCheckBox.setVisibility(View.VISIBLE);
            // The checkbox starts from the stored notification state, not from a preference key of
            // its own.
            newsCheckBox.setChecked(SettingsActivity.areNotificationsEnabled());
            newsCheckBox.setOnCheckedChangeListener(new NewsCheckListener(this, getActivity().getApplicationContext()));
            // A tap anywhere on the row goes to ToggleCheckClick, which is given this fragment.
            row.setOnClickListener(new ToggleCheckClick(this));
        }

        createRow(inflater, layout, getString(R.string.settings_font_title)).setOnClickListener(new OpenFontSettingsClick(this));

        ThemeSelector themes = brand.getThemeSelector();
        if (themes != null) {
            // The row title shows the selected theme, for example "Themes - Dark".
            // ThemeClickListener gets the title view, so it can change this text.
            View row = createRow(inflater, layout, getString(R.string.settings_themes_title) + " - " + themes.getSelectedTheme());
            row.setOnClickListener(new ThemeClickListener(this, themes, (TextView) row.findViewById(R.id.title), root));
            // The current theme's background is applied to the whole list right away.
            themes.applyBackground(false, root);
        }

        if (brand.supportsHideBlocks()) {
            createRow(inflater, layout, getString(R.string.hide_blocks_settings)).setOnClickListener(new HideBlocksClickListener(this));
        }

        // The same brand option set also decides which of the last three rows appear; each row is
        // checked on its own.
        EnumSet<SettingsItemKind> kinds = brand.getFlashcardOptions();
        if (kinds.contains(SettingsItemKind.MY_VIEW)) {
            addRow(inflater, layout, new SettingsItem(getString(R.string.settings_my_view), null, inflater,
                    new OpenMyViewRunnable(this)).setChevronVisible(true).build());
        }
        if (kinds.contains(SettingsItemKind.GA_ADJUSTMENT)) {
            addRow(inflater, layout, new SettingsItem(getString(R.string.settings_analytics), null, inflater,
                    new OpenAnalyticsRunnable()).setChevronVisible(true).build());
        }
        // Added only after the analytics row, and only when the brand lists this kind.
        if (kinds.contains(SettingsItemKind.PRIVACY_POLICY_AFTER_GA_ADJUSTMENT)) {
            addRow(inflater, layout, new SettingsItem(getString(R.string.drawer_privacy_policy), null, inflater,
                    new SettingsPrivacyPolicyRunnable(this)).build());
        }
        return root;
    }

    /**
     * The item is added first and its divider after it, so each divider sits below its row.
     */
    private static void addRow(LayoutInflater inflater, LinearLayout layout, SettingsItem item) {
        item.addToLayout(layout);
        inflater.inflate(R.layout.divider_settings, layout);
    }

    /** A plain row with its title; the caller sets what a click does. */
    private View createRow(LayoutInflater inflater, LinearLayout layout, String title) {
        // Reuses the checkbox row layout but hides the summary and the checkbox, which leaves a
        // title-only row.
        View row = inflater.inflate(R.layout.settings_checkbox_item, layout, false);
        ((TextView) row.findViewById(R.id.title)).setText(title);
        row.findViewById(R.id.summary).setVisibility(View.GONE);
        row.findViewById(R.id.checkbox).setVisibility(View.GONE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills the width and takes only the
        // height it needs.
        layout.addView(row, new LinearLayout.LayoutParams(-1, -2));
        inflater.inflate(R.layout.divider_settings, layout);
        return row;
    }

    private final class OpenAnalyticsRunnable implements Runnable {
        @Override
        public void run() {
            // The "w" extra is set to CONTAINER for the started screen to read.
            startActivity(new Intent(getActivity(), SettingsAnalyticsActivity.class).putExtra("w", LaunchMode.CONTAINER));
        }
    }
}
