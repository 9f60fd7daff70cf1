package com.torvibex.dictionary;

import com.evrivo.translation.ArticleLink;

import java.util.concurrent.Callable;

/**
 * Finds the first tab in the verb tables fragment's tab bar whose dictionary id equals the link's;
 * call returns that TabHolder, or null when none matches.
 */
final class VerbTabFindCallable implements Callable {
	final WordsFragmentVerbtabellen fragment;
	final ArticleLink translation;

	VerbTabFindCallable(WordsFragmentVerbtabellen wordsfragmentverbtabellen,
			ArticleLink link) {
		fragment = wordsfragmentverbtabellen;
		translation = link;
	}

	public final TabHolder findMatchingTab() {
		// Tabs are checked in insertion order, so with duplicate ids the earliest added tab wins.
		for (TabHolder tab: fragment.tabs.tabs) {
			if (translation.dictionaryId == tab.tabData.dictionaryId)
				return tab;
		}
		return null;
	}

	@Override
	public final java.lang.Object call() {
		return findMatchingTab();
	}
}
