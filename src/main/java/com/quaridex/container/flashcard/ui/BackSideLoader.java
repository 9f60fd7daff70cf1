/*
 * Shows a card's back side only after three separate signals have arrived: the WebView page has
 * finished loading, the flip animation has ended, and the back-side HTML has been delivered. Each
 * callback sets its own flag and then calls tryShowBackSide, so whichever signal comes last does
 * the display, in any order. The same fragment fields are read and written here, and the delete
 * menu item is turned off when the animation starts.
 */
package com.quaridex.container.flashcard.ui;

import android.view.animation.Animation;
import android.webkit.WebView;

import com.quaridex.container.flashcard.quiz.CardHtmlListener;
import com.quaridex.container.flashcard.quiz.CardSide;
import com.quaridex.container.flashcard.quiz.QuizCard;

final class BackSideLoader extends UrlSchemeClient implements Animation.AnimationListener, CardHtmlListener {

	private boolean pageLoaded = false;
	private boolean animationEnded = false;
	private boolean backHtmlReceived = false;
	

	BackSideLoader(final FCQuizFragment fragment) {
		super(fragment);
	}
	
	private void tryShowBackSide () {
		if (pageLoaded && animationEnded && backHtmlReceived) {
			// The HTML is loaded with the shdd:/card base URL, so relative references inside the
			// card resolve against that scheme.
			fragment.backWebView.loadDataWithBaseURL("shdd:/card", fragment.frontHtml, "text/html", "utf-8", null);
			
			fragment.cardView.showStateWithAnimation(fragment.currentCard.getState(), fragment.longFadeAnimation);
			fragment.updateDeleteItem(true);
		}
	}
	
	@Override
	public final void onHtmlLoaded(String html, final CardSide side, final QuizCard card) {
		if (side == CardSide.BACK ) {
			fragment.frontHtml = html;
			backHtmlReceived = true;
			tryShowBackSide();
		} else {
			throw new IllegalStateException("This method may listen for Back side html");
		}
	}

	public final void onAnimationEnd(Animation animation) {
		animationEnded = true;
		tryShowBackSide();
	}

	public final void onAnimationRepeat(Animation animation) {
		
	}

	/**
	 * The delete item stays off during the animation and is turned back on only in
	 * tryShowBackSide, after all three flags are set.
	 */
	public final void onAnimationStart(Animation animation) {
		fragment.updateDeleteItem(false);
	}

	public final void onPageFinished(WebView view, String url) {
		pageLoaded = true;
		tryShowBackSide();
	}

}
