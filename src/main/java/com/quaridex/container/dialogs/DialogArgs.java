/*
 * Collects a dialog's settings through chained setters and packs itself into a Bundle under
 * CommonDialogFragment.dialogArgsKey. Because the whole object is serialized, every field it holds
 * must stay Serializable. Each setter returns this, cast to whatever DialogArgs subtype the caller
 * asks for.
 */
package com.quaridex.container.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DialogArgs implements Serializable {
    int style = 1;
    Integer dialogId;
    boolean cancelable = true;
    boolean autoDismiss = true;

    /**
     * message and messageRes are kept exclusive: each setter clears the other side, leaving it at
     * null or 0.
     */
    String message;
    @StringRes
    int messageRes;

    /**
     * Empty until setButtons runs. Buttons that are equal by result code collapse, so passing both
     * OK and YES keeps only one of them.
     */
    Set<DialogButton2> buttons = Collections.emptySet();

    protected static int hashOrZero(@Nullable Object obj) {
        return obj != null ? obj.hashCode() : 0;
    }

    /**
     * The returned type is unchecked. Asking for a subtype the object is not fails with a
     * ClassCastException where the result is assigned.
     */
    public final <T extends DialogArgs> T useStyleTwo() {
        style = 2;
        //noinspection unchecked
        return (T) this;
    }

    public final <T extends DialogArgs> T setMessageRes(@StringRes int messageRes) {
        this.messageRes = messageRes;
        message = null;
        //noinspection unchecked
        return (T) this;
    }

    public final <T extends DialogArgs> T setMessage(String message) {
        this.message = message;
        messageRes = 0;
        //noinspection unchecked
        return (T) this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public final <T extends DialogArgs> T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        //noinspection unchecked
        return (T) this;
    }

    public <T extends DialogArgs> T setButtons(DialogButton2... buttons) {
        this.buttons = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(buttons)));
        //noinspection unchecked
        return (T) this;
    }

    public final <T extends DialogArgs> T disableAutoDismiss() {
        autoDismiss = false;
        //noinspection unchecked
        return (T) this;
    }

    public final Bundle toBundle() {
        // Arguments cannot be packed while dialogId is still null, so an id must be assigned
        // before this call.
        if (dialogId == null) {
            throw new IllegalStateException("You should set Args.id");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(CommonDialogFragment.dialogArgsKey, this);
        return bundle;
    }

    /**
     * Hashes only the text message, so a dialog set through setMessageRes hashes to 0.
     */
    protected int textHashCode() {
        return hashOrZero(message);
    }
}
