/*
 * Callback through which a mode popup reports the mode the user picked.
 */
package com.evrivo.mode;

/**
 * Told when the user picks a search or input mode in a mode popup.
 */
public interface ModeSelectionListener {

    void onModeChanged(ModeItem mode);
}
