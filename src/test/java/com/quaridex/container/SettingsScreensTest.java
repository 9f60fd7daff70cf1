package com.quaridex.container;

import android.app.Activity;
import android.widget.CheckBox;

import com.evrivo.settings.SettingsActivity;
import com.torvibex.dictionary.EvriVoTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void settingsTabListsRowsAndKeepsAChangeAfterRestart() {
        EvriVoTabActivity tabs = startApp();
        SettingsActivity settings = openTab(tabs, "settings", SettingsActivity.class);
        String rows = texts(settings.findViewById(SettingsFragment.CONTAINER_ID));
        assertTrue(rows, rows.contains("Settings keyboard title"));
        assertTrue(rows, rows.contains("Settings font title"));
        assertTrue(rows, rows.contains("Hide blocks settings"));

        CheckBox keyboard = (CheckBox) settings.findViewById(SettingsFragment.CONTAINER_ID).findViewById(R.id.checkbox);
        assertTrue(keyboard.isChecked());
        ((android.view.View) keyboard.getParent()).performClick();
        assertFalse(keyboard.isChecked());
        tabs.finish();

        Activity again = openTab(startApp(), "settings", SettingsActivity.class);
        keyboard = (CheckBox) again.findViewById(SettingsFragment.CONTAINER_ID).findViewById(R.id.checkbox);
        assertFalse(keyboard.isChecked());
        assertFalse(SettingsFragment.isKeyboardAutoShow());
    }
}
