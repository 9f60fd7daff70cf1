/*
 * Receives a RestoreManager's per-product migration outcomes and the package names it lists for
 * updates.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.HashMap;
import java.util.LinkedList;

public interface RestoreCallback2 {
	public abstract void onRestoreResult(HashMap<DictionaryInfo, Boolean> hashmap, LinkedList<String> linkedlist);
}
