/*
 * Single-method callback, invoked through onDismissed with no arguments or result.
 */
package com.quaridex.container;

public interface DismissListener2 {
    void onDismissed();
}
