/*
 * Wraps the code stored in the tag of the button that was pressed.
 */
package com.evrivo.branding.dialog.cambridge;

/**
 * The button a Cambridge dialog was closed with.
 */
public final class CambridgeDialogResult {

    public static final int POSITIVE = 250;
    public static final int NEGATIVE = 251;

    /**
     * Either POSITIVE or NEGATIVE, as set on the button by CambridgeFCDialog.
     */
    public final int code;

    public CambridgeDialogResult(int code) {
        this.code = code;
    }
}
