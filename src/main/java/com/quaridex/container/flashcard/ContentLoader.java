/*
 * Background job that renders HTML for each pending quiz card and posts it back through the
 * loader's handler. run walks the card list and checks the shared cancelled flag of
 * FlashCardLoader. Depending on each card's HTML state, it renders the front, the back, or both
 * while holding the dictionary engine's lock. renderCards briefly overrides the global font size
 * and makes the dictionary show each word's article with a TranslationEngineAdapter as listener.
 * It then returns the text the adapter collected.
 */
package com.quaridex.container.flashcard;

import com.quaridex.container.flashcard.model.CardIdentity;
import com.quaridex.container.flashcard.model.Flashcard;
import com.quaridex.container.flashcard.model.CardType;
import com.quaridex.container.flashcard.quiz.CardHtmlState;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.TranslationEngineAdapter;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.EngineCallback;

import java.util.ArrayList;
import java.util.List;

final class ContentLoader implements Runnable {
	final ArrayList cards;
	final FlashCardLoader owner;
	final int mode;
	final int size;
	final boolean interactive;

	ContentLoader(FlashCardLoader owner, ArrayList<QuizCard> cards, int mode, int size, boolean interactive) {
		this.owner = owner;
		this.cards = cards;
		this.mode = mode;
		this.size = size;
		this.interactive = interactive;
	}

	/**
	 * Skips empty identities. For the rest, it selects each word's list, shows its article with
	 * the adapter installed as engine listener, then detaches the adapter. The adapter builds up
	 * text across items, and detailed is set for every item after the first. On any exception the
	 * font size is restored and an empty string is returned.
	 */
	private String renderCards(CardIdentity... identities) {
		List<CardIdentity> list = new ArrayList<CardIdentity>();
		for (CardIdentity id : identities) {
			if (!CardIdentity.isEmpty(id)) {
				list.add(id);
			}
		}

		// Font size is a global preference, so the old value is saved and put back on both the
		// normal and the exception exit.
		int oldFontSize = AppPreferences.getFontSize();
		AppPreferences.setFontSize(size);
		TranslationEngineAdapter adapter = new TranslationEngineAdapter(LaunchApplication.getInstance(), owner.dictionary);
		String html = "";
		try {
			for (int i = 0; i < list.size(); i++) {
				CardIdentity id = list.get(i);
				owner.dictionary.selectList(id.listIndex);
				owner.dictionary.refreshList();

				WordItem item = owner.dictionary.getWordItem(id.listIndex, id.wordIndex, true);
				item.getRenderOptions().reset();
				item.setExpanded(false);
				item.disableSound();
				item.disableLinks();
				item.setInteractive(interactive);
				item.disablePopups();
				item.disableHighlighting();
				item.getRenderOptions().setEnabled(false);
				item.forFlashcard = true;
				adapter.translateItem(item);
				adapter.setDetailed(i > 0);
				owner.dictionary.getEngine().setListener(adapter);
				owner.dictionary.selectWord(owner.dictionary.getWordReference(id.wordIndex).wordId);
				owner.dictionary.showArticle(item.getArticleId());
				owner.dictionary.getEngine().setListener((EngineCallback) null);
			}
		} catch (Exception e) {
			AppPreferences.setFontSize(oldFontSize);
			return html;
		}
		html = adapter.getTranslationText();

		AppPreferences.setFontSize(oldFontSize);
		return html;
	}

	@Override
	public void run() {
		for (Object card1 : cards) {
			if (owner.cancelled) {
				break;
			}
			QuizCard card = (QuizCard) card1;
			CardType type = card.getBox().getType();
			CardHtmlState item = card.getHtmlState();
			Flashcard card2 = card.getFlashcard();
			if (owner.cancelled) {
				break;
			}
			// Falls through on purpose: a card still waiting or loading its front also gets its
			// back loaded; preview mode skips the front. The engine is held while rendering, as the
			// quiz screen reads words from it on the main thread.
			synchronized (owner.dictionary.getEngine()) {
			switch (item) {
				case WAIT_FOR_LOADING_HTML:
				case LOADING_FRONT_SIDE_HTML:
					if (mode != LoadMode.preview) {
						String frontHtml = type == CardType.MANY_CARDS_FOR_ARTICLE ?
								renderCards(card2.getFrontIdentity()) :
								BrandSpecs.getInstance().buildStyledHtml(card, owner.dictionary);
						owner.handler.post(new FrontSideUpdater(this, card, frontHtml));
					}
				case LOADING_BACK_SIDE_HTML:
					// Cancellation may be set while the front renders, so it is checked again
					// before the back is rendered.
					if (owner.cancelled) {
						break;
					}
					// For many-cards-for-article boxes, the back shows the front and back
					// identities together; otherwise only the back identity is rendered.
					String backHtml = type == CardType.MANY_CARDS_FOR_ARTICLE ?
							renderCards(card2.getFrontIdentity(), card2.getBackIdentity()) :
							renderCards(card2.getBackIdentity());
					owner.handler.post(new BackSideUpdater(this, card, backHtml));
					break;
			}
			}
		}
	}
}
