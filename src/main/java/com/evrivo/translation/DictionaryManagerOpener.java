/*
 * Runnable used as a dialog action that opens the dictionary management drawer from the
 * controller's activity; TranslationController hands it to the dialog shown when the picture
 * package is unavailable.
 */
package com.evrivo.translation;

import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;

final class DictionaryManagerOpener implements Runnable
{
    final TranslationController translation;

    DictionaryManagerOpener(TranslationController translation)
    {
        this.translation = translation;
    }

    @Override
    public final void run() {
        DrawerLauncher.navigate(null, translation.activity, DrawerType.MY_DICTIONARIES_MANAGE);
    }
}
