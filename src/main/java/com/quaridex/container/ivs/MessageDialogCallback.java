/*
 * Callback a message dialog calls when it closes, passing itself.
 */
package com.quaridex.container.ivs;

public interface MessageDialogCallback {
    void onDialogAction(MessageDialog dialog);
}
