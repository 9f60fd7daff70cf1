/*
 * Offers picture search by handing off to an external app found by package name. isAvailable and
 * launch both ask the package manager again, so they track installs and removals between calls.
 * Demo mode offers a purchase instead, and when the app is missing, launch shows a hint dialog
 * with GogglesDialogAction.
 */
package com.evrivo.input.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.quaridex.container.DialogUtils;
import com.quaridex.container.R;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.MarketType;
import com.evrivo.input.InputMode;

public final class GogglesInputHandler implements InputHandler {

    Activity activity;

    public GogglesInputHandler( Activity activity ) {
        this.activity = activity;
    }

    private boolean isUnveilInstalled() {
        PackageManager m = activity.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and that becomes
            // false.
            m.getPackageInfo( "com.google.android.apps.unveil", 0 );
            return true;
        } catch ( PackageManager.NameNotFoundException e ) {
            return false;
        }
    }

    @Override
    public final boolean isAvailable() {
        // Needs accent support plus either the app installed or the GOOGLE market. On that market
        // the mode shows even without the app, and launch then falls to the hint dialog.
        return BrandSpecs.getInstance().hasAccentSupport() && (isUnveilInstalled() || MarketType.isCurrent( MarketType.GOOGLE ));
    }

    @Override
    public final void launch() {
        if ( LaunchApplication.isDemoMode() ) {
            DialogUtils.showYesNoDialog( activity, activity.getString( R.string.buffer_buy_to_use ), new GogglesPurchaseRunnable( this ) );

        } else if ( isUnveilInstalled() ) {
            try {
                //start activity that searches by picture
                Intent intent = new Intent( "com.google.android.apps.unveil.ACTION_TAKE_PHOTO" );
                // The result comes back to the activity's onActivityResult under request code 3.
                // The analytics event is sent only if the start succeeded.
                activity.startActivityForResult( intent, 3 );

                LaunchApplication.getInstance().getAnalytics().sendEvent( "INPUT_METHOD_GOGGLES", "LAUNCH" );
            } catch ( ActivityNotFoundException aex ) {
                aex.printStackTrace();
            }
        } else {
            DialogUtils.showOkCancelDialog( activity, activity.getString( R.string.input_hint_googles ), new GogglesDialogAction( this ) );
        }
    }

    @Override
    public final InputMode getInputMode() {
        return InputMode.GOGGLES;
    }
}
