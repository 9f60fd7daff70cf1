/*
 * When an animation ends, this sets the image's level and then plays the shared grow animation of
 * the bullets view on it.
 */
package com.quaridex.container.flashcard.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

final class ImageLevelAnimationListener implements Animation.AnimationListener {
	private final QuizBulletsView target;
	private final ImageView imageView;
	private final int level;
	private final Animation.AnimationListener listener;
	
	ImageLevelAnimationListener(final QuizBulletsView target, final ImageView imageView, final Animation.AnimationListener listener) {
		this.target = target;
		this.imageView = imageView;
		// The level is fixed at 2 for every instance.
		this.level = 2;
		this.listener = listener;
	}
	
	public final void onAnimationEnd(Animation animation) {
		imageView.setImageLevel(level);
		if (listener != null) {
			// The listener is set only when one is given, so with null the grow animation keeps
			// whatever listener it had before.
			target.growAnimation.setAnimationListener(listener);
		}
		imageView.startAnimation(target.growAnimation);
	}

	public final void onAnimationRepeat(Animation animation) {}

	public final void onAnimationStart(Animation animation) {}
}
