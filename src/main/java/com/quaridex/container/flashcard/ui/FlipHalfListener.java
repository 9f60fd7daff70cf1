/*
 * When the first half of the card flip ends, this posts a ShowBackRunnable to the card frame,
 * which starts the second half after this callback has returned.
 */
package com.quaridex.container.flashcard.ui;

import android.view.animation.Animation;

final class FlipHalfListener implements Animation.AnimationListener {
	private final FCQuizFragment fragment;

	FlipHalfListener(FCQuizFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void onAnimationEnd(Animation animation) {
		fragment.cardFrame.post(new ShowBackRunnable(fragment));
	}

	public final void onAnimationRepeat(Animation animation){};
	
	public final void onAnimationStart(Animation animation) {};

}
