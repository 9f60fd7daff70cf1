/*
 * Callback the unavailable-products dialog calls when it closes, passing itself.
 */
package com.quaridex.container.ivs;

public interface MultipleDialogCallback {
    void onDialogAction(UnavailableMultipleDialog dialog);
}
