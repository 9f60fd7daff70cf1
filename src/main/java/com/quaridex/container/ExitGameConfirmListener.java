/*
 * On the exit dialog's "yes" button, finishes the game activity and asks DrawerLauncher to open
 * the my-dictionaries drawer for the current product, passing the finished activity as context.
 */
package com.quaridex.container;

import android.app.Activity;
import android.view.View;

import com.torvibex.dictionary.LaunchApplication;

final class ExitGameConfirmListener implements View.OnClickListener {
    final ExitGameDialog dialog;

    final Activity activity;

    ExitGameConfirmListener(ExitGameDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Finishing comes before the navigation call, which still receives this activity.
        this.activity.finish();
        DrawerLauncher.navigateOrDefer(null, this.activity, DrawerType.MY_DICTIONARIES_PRODUCT, LaunchApplication.getCurrentProduct());
    }
}
