/*
 * Runnable that, when run, opens the drawer's dictionary-management screen from the given
 * activity.
 */
package com.evrivo.translation;

import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;
import com.torvibex.ActionBarActivity;

/**
 * Dialog action for a missing external sound: opens the dictionary manager to get it.
 */
final class MissingSoundAction implements Runnable {

    final ActionBarActivity activity;

    MissingSoundAction(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DrawerLauncher.navigate(null, activity, DrawerType.MY_DICTIONARIES_MANAGE);
    }
}
