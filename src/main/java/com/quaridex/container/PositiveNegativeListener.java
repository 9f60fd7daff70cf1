/*
 * Maps dialog button clicks to two optional actions: POSITIVE runs positiveAction, NEGATIVE runs
 * negativeAction, and a null action or any other button does nothing.
 */
package com.quaridex.container;

import com.quaridex.container.dialogs.ButtonListener;
import com.quaridex.container.dialogs.DialogButton;

final class PositiveNegativeListener implements ButtonListener {
    final Runnable negativeAction;
    final Runnable positiveAction;

    /**
     * The constructor takes the negative action first, so callers must keep that order.
     */
    PositiveNegativeListener(Runnable negativeAction, Runnable positiveAction) {
        this.negativeAction = negativeAction;
        this.positiveAction = positiveAction;
    }

    @Override
    public final void onButtonClicked(DialogButton button) {
        switch (button) {
            case POSITIVE:
                if (this.positiveAction != null) {
                    this.positiveAction.run();
                }
                break;
            case NEGATIVE:
                if (this.negativeAction != null) {
                    this.negativeAction.run();
                }
        }

    }
}
