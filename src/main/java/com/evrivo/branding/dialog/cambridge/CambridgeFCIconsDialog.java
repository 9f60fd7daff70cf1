/*
 * Supplies the icon-help dialog info, which is built once when the class loads and returned
 * unchanged by every getInfo call.
 */
package com.evrivo.branding.dialog.cambridge;

/**
 * Help on the icons of the flashcard list.
 */
public final class CambridgeFCIconsDialog extends CambridgeFCDialog {

    private static final CambridgeDialogInfo INFO = CambridgeDialogFactory.create(CambridgeDialogType.ICONS_HELP);

    @Override
    public CambridgeDialogInfo getInfo() {
        return INFO;
    }
}
