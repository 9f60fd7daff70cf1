/*
 * Single-method callback receiving a HashSet and an ArrayList of DictionaryInfo items.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.ArrayList;
import java.util.HashSet;

public interface RestoreCompletionListener {
	void onRestoreComplete(HashSet<DictionaryInfo> arraylist, ArrayList<DictionaryInfo> arraylist1);
}
