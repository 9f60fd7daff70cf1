/*
 * Implemented by the host activity; CambridgeFCDialog checks for it and dismisses itself
 * otherwise.
 */
package com.evrivo.branding.dialog.cambridge;

/**
 * The activity hosting a Cambridge dialog, told which button closed it.
 */
public interface CambridgeDialogListener {

    void onDialogResult(CambridgeFCDialog dialog, CambridgeDialogResult result);
}
