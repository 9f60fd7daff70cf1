package com.evrivo.extensions.sound;

import com.quaridex.container.DialogUtils;
import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.ActionBarActivity;

/**
 * The sound package an article's sound link needs is not on the device: the user is offered the
 * dictionary manager, where it is downloaded.
 */
public final class SoundExtensionHelper {

    private SoundExtensionHelper() {
    }

    public static void offerDownload(final ActionBarActivity activity, int dictionaryId, String extDictId, String word) {
        DialogUtils.showOkCancelDialog(activity, ResourceUtils.getString("missing_ext_sound"), new Runnable() {
            @Override
            public void run() {
                DrawerLauncher.navigate(null, activity, DrawerType.MY_DICTIONARIES_MANAGE);
            }
        });
    }
}
