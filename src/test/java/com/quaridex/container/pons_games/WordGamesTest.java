package com.quaridex.container.pons_games;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quaridex.container.DrawerType;
import com.quaridex.container.NotEnoughWordsDialog;
import com.quaridex.container.games.GameRoute;
import com.quaridex.container.pons_games.game_settings.SettingsGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {

    static ListView games(SettingsGamesActivity chooser) {
        ViewGroup screen = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) screen.getChildAt(2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    static void pick(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        GameRoute.settle();
    }

    @Test
    public void tooFewWordsSelected() {
        SettingsGamesActivity chooser = GameRoute.drawer(DrawerType.PONS_GAMES, SettingsGamesActivity.class);
        assertNotNull(chooser);
        ListView list = games(chooser);
        assertEquals(5, list.getAdapter().getCount());
        pick(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof NotEnoughWordsDialog);
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }
}
