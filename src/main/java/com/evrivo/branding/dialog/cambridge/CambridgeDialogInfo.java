/*
 * Travels inside the fragment's arguments Bundle as a single Serializable object, so the dialog
 * can read it back after it is recreated.
 */
package com.evrivo.branding.dialog.cambridge;

import android.os.Bundle;

import java.io.Serializable;

/**
 * What a Cambridge dialog shows (its type) and the tag its result is reported with.
 */
public final class CambridgeDialogInfo implements Serializable {

    /**
     * The class name serves as the Bundle key and is shared with CambridgeFCDialog.getInfo.
     */
    static final String KEY = CambridgeDialogInfo.class.getName();

    public final CambridgeDialogType type;
    /**
     * Held as a Serializable so it is written into the Bundle along with the info.
     */
    private final Serializable tag;

    CambridgeDialogInfo(CambridgeDialogType type, Serializable tag) {
        this.type = type;
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void applyTo(CambridgeFCDialog dialog) {
        Bundle args = new Bundle();
        args.putSerializable(KEY, this);
        dialog.setArguments(args);
    }
}
