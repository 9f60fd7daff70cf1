/*
 * Second half of the card flip. It swaps the front WebView for the back one, then rotates the
 * frame from 90 to 180 degrees around its centre.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.evrivo.widget.Rotate3dAnimation;

final class ShowBackRunnable implements Runnable {
	private final FCQuizFragment fragment;
	ShowBackRunnable(final FCQuizFragment fragment) {
		this.fragment = fragment;
	}
	
	// This method is called when first part of turning animation is finished
	public final void run() {
		// For a frame 400 by 300, the pivot is at 200, 150 and the depth is 280, which is 0.7 of
		// the width.
		final float halfWidth = fragment.cardFrame.getWidth() / 2.0f;
		final float halfHeight = fragment.cardFrame.getHeight() / 2.0f;

		fragment.frontWebView.setVisibility(View.INVISIBLE);
		fragment.backWebView.setVisibility(View.VISIBLE);
		
		fragment.backWebView.requestFocus();
		
		final Rotate3dAnimation rotation = new Rotate3dAnimation(90, 180, halfWidth, halfHeight, fragment.cardFrame.getWidth() * 0.7f, false);
		rotation.setDuration(300);
		// Fill-after keeps the frame at 180 degrees once the rotation ends.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		// cardAnimationListener receives the end of the flip.
		rotation.setAnimationListener(fragment.cardAnimationListener);

		fragment.cardFrame.startAnimation(rotation);
	}
};
