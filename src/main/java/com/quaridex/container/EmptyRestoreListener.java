/*
 * No-op RestoreCallback: both bodies are empty; onRestored is final, while subclasses may override
 * getDialogType.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.HashSet;

public class EmptyRestoreListener implements RestoreCallback {

    @Override
    public final void onRestored(HashSet<DictionaryInfo> products) { }

    @Override
    public void getDialogType()
    {
    }
}
