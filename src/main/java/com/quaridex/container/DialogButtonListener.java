/*
 * Button listener that runs its Runnable, when one is set, whichever dialog button is clicked.
 */
package com.quaridex.container;

import com.quaridex.container.dialogs.ButtonListener;
import com.quaridex.container.dialogs.DialogButton;

final class DialogButtonListener
        implements ButtonListener {
    final Runnable callback = null;

    @Override
    public void onButtonClicked(final DialogButton button) {
        if (callback != null) {
            callback.run();
        }
    }
}
