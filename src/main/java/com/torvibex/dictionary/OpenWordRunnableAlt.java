/*
 * Same effect as OpenWordRunnable: when run, it hands the captured product and the fragment's
 * current activity to ActionLauncher.openProduct.
 */
package com.torvibex.dictionary;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.catalog.DictionaryInfo;

final class OpenWordRunnableAlt implements Runnable {

	final WordsFragmentDictionary fragment;
	final DictionaryInfo word;

	OpenWordRunnableAlt(
			final WordsFragmentDictionary fragment,
			final DictionaryInfo word) {
		this.fragment = fragment;
		this.word = word;
	}

	@Override
	public final void run() {
		ActionLauncher.openProduct(this.fragment.activity, this.word);
	}

}
