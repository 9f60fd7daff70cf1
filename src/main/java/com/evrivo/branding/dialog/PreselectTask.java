/*
 * Applies the dialog's stored selectedOption to its three radio buttons.
 */
package com.evrivo.branding.dialog;

import android.widget.RadioButton;

/**
 * Checks the option the dialog has selected once its radio buttons are laid out: the first one
 * when nothing is selected yet.
 */
final class PreselectTask implements Runnable {

    final RegisterDialog dialog;
    final RadioButton single;
    final RadioButton all;
    final RadioButton serial;

    PreselectTask(RegisterDialog dialog, RadioButton single, RadioButton all, RadioButton serial) {
        this.dialog = dialog;
        this.single = single;
        this.all = all;
        this.serial = serial;
    }

    @Override
    public void run() {
        final int selected = dialog.selectedOption;
        // A stored all or serial choice wins. Otherwise the single-product option is checked if it
        // is shown, and the collection option if not; e.g. with single hidden and nothing stored,
        // all is checked.
        if (selected == all.getId()) {
            all.setChecked(true);
        } else if (selected == serial.getId()) {
            serial.setChecked(true);
        } else if (single.isShown()) {
            single.setChecked(true);
        } else {
            all.setChecked(true);
        }
    }
}
