/*
 * Robolectric tests that drive the settings tab as a user would: the app is started, the settings
 * tab opened, rows clicked by their visible text, and the screens those clicks start are followed.
 * Each test checks that a change shows on screen, is stored in preferences and reaches a later
 * article page or theme. Where persistence matters, the test starts the app a second time and
 * reads the stored value back through a fresh screen.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.support.v4.graphics.ColorUtils;

import com.evrivo.core.AppPreferences;
import com.evrivo.settings.SettingsActivity;
import com.torvibex.dictionary.EvriVoTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void settingsTabListsRowsAndKeepsAChangeAfterRestart() {
        EvriVoTabActivity tabs = startApp();
        SettingsActivity settings = openTab(tabs, "settings", SettingsActivity.class);
        String rows = texts(settings.findViewById(SettingsFragment.CONTAINER_ID));
        assertTrue(rows, rows.contains("Show the keyboard at start"));
        assertTrue(rows, rows.contains("Font size"));
        assertTrue(rows, rows.contains("Article blocks"));

        // The first checkbox found in the settings container is taken as the keyboard row's box,
        // so this holds only while that row is the first one with a checkbox.
        CheckBox keyboard = (CheckBox) settings.findViewById(SettingsFragment.CONTAINER_ID).findViewById(R.id.checkbox);
        assertTrue(keyboard.isChecked());
        // A positive title width shows the row was laid out, not only inflated.
        assertTrue(((View) keyboard.getParent()).findViewById(R.id.title).getWidth() > 0);
        // The tap goes to the row, the checkbox's parent, so the row's own click handling must
        // toggle the box.
        tap(((android.view.View) keyboard.getParent()));
        assertFalse(keyboard.isChecked());
        // Finishing and starting the app again proves the flag was stored, not merely held by the
        // old view.
        tabs.finish();

        Activity again = openTab(startApp(), "settings", SettingsActivity.class);
        keyboard = (CheckBox) again.findViewById(SettingsFragment.CONTAINER_ID).findViewById(R.id.checkbox);
        assertFalse(keyboard.isChecked());
        // The new screen's checkbox and the static accessor must both read false.
        assertFalse(SettingsFragment.isKeyboardAutoShow());
    }

    @Test
    public void fontSizeChangesThePreviewAndReachesTheArticle() {
        SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
        click(settings, "Font size");
        // followed returns the controller of the started screen, so the test can pause it below;
        // follow elsewhere returns only the activity.
        ActivityController<Activity> screen = followed(settings);
        Activity fonts = screen.get();
        WebView preview = (WebView) fonts.findViewById(R.id.articlefontw);
        // the sample's heading in its CSS colour
        assertTrue(shadowOf(preview).getLastLoadDataWithBaseURL().data.contains("color:#37474F;'>Example</h1>"));

        SeekBar size = (SeekBar) fonts.findViewById(R.id.articlefonts);
        // The bar at its maximum must show as 200% in the preview's CSS and be stored as
        // FONT_SIZE_MAX.
        size.setProgress(size.getMax());
        assertTrue(shadowOf(preview).getLastLoadDataWithBaseURL().data.contains("font-size:200%"));
        // The stored size is read only after the fonts screen is paused, so the write is expected
        // by that point.
        screen.pause();
        assertEquals(SettingsFontFragment.FONT_SIZE_MAX, SettingsFontFragment.getFontSize(AppPreferences.getPreferences(fonts)));

        // Drawer to words list to first article: the page must hold the word and the 200% body
        // rule beside a 16px root size.
        tapDrawer(settings, DrawerType.MY_DICTIONARIES_PRODUCT);
        Activity words = follow(settings);
        ListView list = (ListView) words.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle();
        String html = page(follow(words));
        assertTrue(html, html.contains("der Engel") && html.contains("html{font-size:16px;}body{font-size:200%;}"));
    }

    @Test
    public void choosingAThemeChangesTheAppliedTheme() {
        SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
        String title = settings.getString(R.string.settings_themes_title) + " - ";
        click(settings, title + settings.getString(R.string.item_white));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView themes = (ListView) dialog.findViewById(R.id.list);
        // The themes dialog offers exactly two entries; position 1 is picked, and the checks below
        // treat it as sepia.
        assertEquals(2, themes.getCount());
        themes.performItemClick(null, 1, 1);
        settle();

        // Choosing closes the dialog, renames the row to the sepia title, paints the container
        // sepia and stores "sepia" under key "t".
        assertFalse(dialog.isShowing());
        View root = settings.findViewById(SettingsFragment.CONTAINER_ID);
        TextView row = (TextView) find(root, title + settings.getString(R.string.item_sepia));
        assertNotNull(row);
        assertEquals(settings.getResources().getColor(R.color.color_theme_sepia), ((ColorDrawable) root.getBackground()).getColor());
        assertEquals("sepia", PreferenceScope.Themes.getPreferences().getString("t", null));
        // the row's text reads on the theme's background
        assertTrue(ColorUtils.calculateContrast(row.getCurrentTextColor(), ((ColorDrawable) root.getBackground()).getColor()) >= 4.5);
    }

    @Test
    public void hidingABlockLeavesItOutOfTheArticle() {
        SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
        click(settings, settings.getString(R.string.hide_blocks_settings));
        Activity hide = follow(settings);
        View examples = null;
        // Up to 50 settle rounds are run until the Examples checkbox appears; if it never does,
        // examples stays null and the cast below fails.
        for (int i = 0; i < 50 && (examples = find(hide.getWindow().getDecorView(), "Examples")) == null; i++)
            settle();
        assertTrue(page(hide), page(hide).contains("Sie singt wie ein Engel."));
        assertTrue(((CheckBox) examples).isChecked());
        tap(examples);

        // The catalog is built straight from an intent with "force" set to true, not reached
        // through the drawer.
        Intent words = new Intent(hide, CatalogActivity.class).putExtra("force", true);
        ListView list = (ListView) Robolectric.buildActivity(CatalogActivity.class, words).setup().get().findViewById(R.id.list);
        settle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle();
        // The list's context is the catalog activity, so following it yields the article that the
        // item click started.
        Activity article = follow((Activity) list.getContext());
        String html = page(article);
        assertTrue(html, html.contains("der Engel"));
        // The word stays but the example sentence is gone, showing the unchecked block is left
        // out.
        assertFalse(html, html.contains("Sie singt wie ein Engel."));
    }
}
