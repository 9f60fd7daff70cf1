/*
 * Called by TrialCheck after a server answer changes the stored trial end date.
 */
package com.quaridex.container;

public interface TrialListener {
    void onTrialChanged();
}
