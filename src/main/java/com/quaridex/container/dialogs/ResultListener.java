/*
 * Callback receiving a dialog's tag, result code and argument Bundle.
 */
package com.quaridex.container.dialogs;

import android.os.Bundle;

public interface ResultListener {
    void onResult(DialogTag tag, int result, Bundle args);
}
