package com.evrivo.mode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;

import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.search.SearchMode;

/**
 * The input modes (voice, Goggles, pen reader) this device can use, among those asked for.
 */
public final class InputModeModel extends SearchModeModel {

    public InputModeModel(Context context, SearchMode[] modes) {
        super(modes);
        PackageManager pm = context.getPackageManager();
        for (SearchMode mode : modes) {
            boolean usable;
            switch (mode) {
                case VOICE:
                    usable = !pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
                    break;
                case GOOGLES:
                    usable = pm.getLaunchIntentForPackage(GOGGLES_PACKAGE) != null;
                    break;
                case PENREADER:
                    usable = DeviceFeatures.isPenreaderSupported(context);
                    break;
                default:
                    usable = true;
                    break;
            }
            if (!usable) getModes().remove(mode);
        }
    }

    static final String GOGGLES_PACKAGE = "com.google.android.apps.unveil";
}
