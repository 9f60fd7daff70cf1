/*
 * Receives the account check result and finishes the activity's setup with it, unless the activity
 * is finishing.
 */
package com.torvibex.dictionary;

import android.os.Bundle;

import com.quaridex.container.NewsTargeting;
import com.quaridex.container.ResultCallback;

final class WordsActivityCallback implements ResultCallback<Boolean, Void> {

	final WordsActivity activity;
	final Bundle bundle;

	WordsActivityCallback(
			final WordsActivity activity,
			final Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public final Void onResult(final Boolean result) {
		if (!this.activity.isFinishing()) {
			// The menu and title are refreshed only when continueInit returns true; news
			// re-registration runs either way.
			if (WordsActivity.continueInit(this.activity, bundle, result)) {
				this.activity.supportInvalidateOptionsMenu();
				activity.updateTitle();
			}

			NewsTargeting.forceReRegister2();
		}
		return null;
	}

}
