/*
 * Runs the given action only when the neutral button is clicked and ignores other buttons; there
 * is no null check, so a null action throws NullPointerException on a neutral click.
 */
package com.quaridex.container;

import com.quaridex.container.dialogs.ButtonListener;
import com.quaridex.container.dialogs.DialogButton;

final class RunOnNeutralListener implements ButtonListener {
    final Runnable onNeutral;

    RunOnNeutralListener(Runnable onNeutral) {
        this.onNeutral = onNeutral;
    }

    @Override
    public final void onButtonClicked(DialogButton button) {
        switch (button) {
            case NEUTRAL:
                this.onNeutral.run();
                break;
        }

    }
}
