/*
 * Captures a host, a screen and a payload so a drawer navigation can run later; run passes them
 * unchanged to DrawerLauncher.performNavigation.
 */
package com.quaridex.container;

import android.app.Activity;

final class NavigationTask implements Runnable {


    final Activity activity;
    final DrawerType state;
    final Object data;


    NavigationTask(Activity host, DrawerType screen, Object param) {
        activity = host;
        state = screen;
        data = param;
    }


    @Override
    public final void run() {
        DrawerLauncher.performNavigation(activity, state, data);
    }
}
