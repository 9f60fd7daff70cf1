/*
 * Answers whether any tab in the verb tables fragment's tab bar has the same dictionary id as the
 * link; call returns that answer as a Boolean.
 */
package com.torvibex.dictionary;

import com.evrivo.translation.ArticleLink;

import java.util.concurrent.Callable;

final class VerbTabContainsCallable implements Callable {
	final WordsFragmentVerbtabellen fragment;
	final ArticleLink translation;

	VerbTabContainsCallable(WordsFragmentVerbtabellen wordsfragmentverbtabellen,
			ArticleLink link) {
		fragment = wordsfragmentverbtabellen;
		translation = link;
	}

	public final Boolean hasMatchingTab() {
		// Needs the tab list to exist, which TabBar creates on the first addTab; the loop stops at
		// the first match.
		for (TabHolder tab: fragment.tabs.tabs) {
			if (translation.dictionaryId == tab.tabData.dictionaryId)
				return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Override
	public final java.lang.Object call() {
		return hasMatchingTab();
	}
}
