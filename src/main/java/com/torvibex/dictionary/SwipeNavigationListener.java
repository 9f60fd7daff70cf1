/*
 * On a swipe in the translation view, finds the word before or after the current one and switches
 * the translation to it. It also refreshes the menu and, on the host, the action bar icon.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.util.Pair;

import com.quaridex.container.ActionLauncher;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.ResultListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.WordOrigin;

public final class SwipeNavigationListener implements com.evrivo.widget.SwipeListener {

	final TranslationSwipeFragment fragment;

	public SwipeNavigationListener(final TranslationSwipeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwipe(final boolean prev, final float positionOffset) {
		if (fragment.canShowPopup()) {
			final WordItem wi = fragment.translator.getCurrentWord();
			Pair<WordItem, WordItem> p = null;

			// For list-based origins the spelling pair is tried first; the navigator's neighbours
			// are the fallback and the only source otherwise.
			if (wi.getOrigin().isListBased()) {
				p = fragment.isSpellingSupported(wi);
				if (p == null) {
					p = fragment.engine.getNavigator().getNeighbours(wi);
				}
			} else {
				p = fragment.engine.getNavigator().getNeighbours(wi);
			}

			WordItem curr = null;
			if (p != null) {
				// A backward swipe takes the pair's second item and a forward swipe its first; a
				// missing side leaves curr null and nothing is navigated.
				curr = prev ? p.second : p.first;
			}

			if (curr != null) {
				fragment.updateDemoViews(curr);
				fragment.pagerHelper.animateSwipe(prev, positionOffset);
				// The new word gets a copy of the current word's origin, so the next swipe uses
				// the same neighbour source.
				curr.setOrigin(new WordOrigin(wi.getOrigin()));
				final ResultListener rl = fragment.engine.getListener();
				if (rl != null) {
					rl.onWordSelected(curr);
				}
				final Bundle args = new Bundle();
				// Only the "flags" bundle of the current arguments is carried over to the new
				// word.
				if (fragment.arguments.containsKey("flags")) {
					args.putBundle("flags",
							fragment.arguments.getBundle("flags"));
				}
				fragment.setTranslationArguments(ActionLauncher.forWord(curr, args));
			}

			// Runs even when no neighbour was found, refreshing the menu and, unless the brand
			// keeps its own icon, the current product's icon.
			if (fragment.isTranslationHost) {
				fragment.activity.supportInvalidateOptionsMenu();
				if (!BrandSpecs.getInstance().keepsActionBarIcon(fragment.activity)) {
					fragment.activity.getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().getAppResourceId());
				}
			}
		}

	}

}
