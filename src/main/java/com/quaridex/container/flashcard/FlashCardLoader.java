/*
 * Starts and tracks one low-priority background thread that renders quiz card HTML through
 * ContentLoader. renew replaces the single static instance, first flagging and interrupting any
 * live thread of the old one. The dictionary, cancelled flag and handler fields are shared with
 * the ContentLoader it creates.
 */
package com.quaridex.container.flashcard;

import android.os.Handler;

import com.quaridex.container.flashcard.quiz.CardHtmlState;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that automatically loads dictionary entries.
 */
public final class FlashCardLoader {

	private static FlashCardLoader instance = null;

	private final int fullSize = BrandSpecs.getInstance().getFontSizeBase();
	/**
	 * Quiz previews use three quarters of the base font size; for example, base 18 gives 13.5,
	 * truncated to 13.
	 */
	private final int thumbSize = (int) (fullSize * 0.75f);

	private Thread thread;

	boolean cancelled;

	Dictionary dictionary;

	/**
	 * Built with the loader, so posted updates run on the looper of the thread that created the
	 * loader.
	 */
	final Handler handler = new Handler();

	private FlashCardLoader() {
	}

	public static FlashCardLoader renew() {
		if (instance != null && instance.thread != null && instance.thread.isAlive()) {
			instance.cancelled = true;
			instance.thread.interrupt();
		}
		return instance = new FlashCardLoader();
	}

	public final boolean loadForQuiz(List<QuizCard> cards) {
		return startLoading(cards, LoadMode.preview, thumbSize, true);
	}

	public final void cancel() {
		cancelled = true;
	}

	public final boolean loadForReview(List<QuizCard> cards) {
		return startLoading(cards, LoadMode.fullSize, fullSize, false);
	}

	private boolean startLoading(List<QuizCard> cards, int mode, int size, boolean interactive) {

		boolean started = false;
		// Only one load runs at a time: while the previous thread is alive, the call returns false
		// and queues nothing.
		if (thread == null || !thread.isAlive()) {
			dictionary = LaunchApplication.getInstance().getOrCreateSession().getCurrentDictionary();
			if (dictionary != null) {
				cancelled = false;
				ArrayList<QuizCard> list = new ArrayList<QuizCard>();
				for (QuizCard card : cards) {
					CardHtmlState state = card.getHtmlState();
					// Cards whose HTML is already COMPLETE are left out of the work list.
					if (CardHtmlState.COMPLETE != state) {
						list.add(card);
					} else {
						new StringBuilder().append(hashCode())
								.append("|\tFlashCardLoader.loadContentForQuizAsync: LOAD NOT NEED : ").append(card.getFlashcard());
					}
				}

				thread = new Thread(new ContentLoader(this, list, mode, size, interactive));
				thread.setPriority(Thread.MIN_PRIORITY);
				thread.start();
				started = true;
			}
		}
		return started;
	}
}
