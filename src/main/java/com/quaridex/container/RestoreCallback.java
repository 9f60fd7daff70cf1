/*
 * onRestored receives only non-empty results; getDialogType is called instead when nothing was
 * restored.
 */
package com.quaridex.container;

import java.util.HashSet;

import com.quaridex.container.catalog.DictionaryInfo;

public interface RestoreCallback {
    void onRestored(HashSet<DictionaryInfo> paramHashSet);

    void getDialogType();
}
