/*
 * Chained setters that fill DialogArgs for the registration dialog; each returns this so calls can
 * follow one another.
 */
package com.evrivo.branding.dialog;

import com.quaridex.container.dialogs.DialogArgs;

/**
 * Arguments of the registration dialog: the header goes to the dialog message, the body to the
 * subheader under it. Mode 0 scrolls the dialog to the serial number field once it is laid out.
 */
public class RegisterDialogArgs extends DialogArgs {

    String subheader;
    int mode = 1;

    public final RegisterDialogArgs setHeader(String header) {
        setMessage(header);
        return this;
    }

    public final RegisterDialogArgs setBody(String body) {
        // The body goes into the package-private subheader field, which the dialog in this package
        // reads.
        subheader = body;
        return this;
    }

    public final RegisterDialogArgs enableSerialInput() {
        mode = 0;
        return this;
    }

    public final RegisterDialogArgs hideCloseButton() {
        // Hiding the close button also means the dialog can no longer be cancelled.
        setCancelable(false);
        return this;
    }

    /**
     * The dialog closes itself once a purchase or serial is done, not on every button press.
     */
    public final RegisterDialogArgs finishBuild() {
        disableAutoDismiss();
        return this;
    }
}
