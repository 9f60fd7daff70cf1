/*
 * Static entry points for CambridgeDialogInfo, whose constructor is package-private.
 */
package com.evrivo.branding.dialog.cambridge;

import com.quaridex.container.dialogs.DialogTag;

/**
 * Builds the settings of a Cambridge dialog; applyTo puts them on the dialog before it is shown.
 */
public final class CambridgeDialogFactory {

    /**
     * The private constructor means the class is never instantiated.
     */
    private CambridgeDialogFactory() {
    }

    public static CambridgeDialogInfo create(CambridgeDialogType type) {
        // No tag, so getTag on the result returns null.
        return new CambridgeDialogInfo(type, null);
    }

    public static CambridgeDialogInfo createWithTag(CambridgeDialogType type, DialogTag tag) {
        return new CambridgeDialogInfo(type, tag);
    }
}
