/*
 * Delivers back-side HTML rendered by ContentLoader to its quiz card, on the thread of the
 * loader's handler it is posted to.
 */
package com.quaridex.container.flashcard;

import com.quaridex.container.flashcard.quiz.QuizCard;

final class BackSideUpdater implements Runnable {
	final QuizCard card;
	final String html;
	final ContentLoader owner;

	BackSideUpdater(ContentLoader owner, QuizCard card, String html) {
		this.owner = owner;
		this.card = card;
		this.html = html;
	}

	@Override
	public final void run() {
		card.onBackHtmlLoaded(html);
	}
}
