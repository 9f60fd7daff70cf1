/*
 * Deferred task that passes one product to ActionLauncher.openProduct with the fragment's
 * activity, read when it runs rather than when it is created.
 */
package com.torvibex.dictionary;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.catalog.DictionaryInfo;

final class OpenWordRunnable implements Runnable {

	final WordsFragmentDictionary fragment;
	final DictionaryInfo word;

	OpenWordRunnable(
			final WordsFragmentDictionary fragment,
			final DictionaryInfo word) {
		this.fragment = fragment;
		this.word = word;
	}

	@Override
	public final void run() {
		ActionLauncher.openProduct(fragment.activity, this.word);
	}

}
