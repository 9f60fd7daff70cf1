/*
 * Handles controller messages on the main thread. Message 11 queues audio playback as a
 * DataWriteTask with action 2. Message 12 prepares a word item, and message 14 shows the item at
 * an encoded list position. Message 13 finds an item by word, id and list, applies translation
 * arguments and popup state, and shows it. If the item cannot be shown, message 13 falls back to
 * locating the word in its list.
 */
package com.evrivo.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrivo.branding.BrandSpecs;

import java.util.LinkedList;

public final class DictionaryMessageHandler extends Handler {

    final DictionaryController core;

    public DictionaryMessageHandler(DictionaryController core) {
        // the session may be made off the main thread; its messages are handled on it
        super(Looper.getMainLooper());
        this.core = core;
    }

    /**
     * Only wraps the bytes in a task and posts it to the controller, so playback runs where the
     * controller runs posted tasks.
     */
    public final synchronized void queueData(byte[] b, int size, int mode) {
        core.post(new DataWriteTask(core, b, size, mode));
    }

    @Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 11: {
			queueData(msg.getData().getByteArray("data"), msg.getData().getInt("freq"),
					2);
			break;
		}
		case 12: {
			WordItem item = (WordItem) msg.obj;
			core.prepareWord(item);
			break;
		}
		case 13: {
			Dictionary dict = core.getCurrentDictionary();
			LinkedList<Integer> storedMarks = dict.getMarks();
			dict.clearMarks();

			int listId = msg.getData().getInt("listId");
			String word = msg.getData().getString("word");
			// A missing id arrives as -1.
			int wordId = msg.getData().getInt("wordId", -1);

		    WordItem item = BrandSpecs.getInstance().findItemInSection(dict, word, wordId, listId);
			
			// the lookup changes the marks, so they are put back
			dict.setMarks(storedMarks);
			TranslateArgs translateArgs = (TranslateArgs) msg.getData().getSerializable("translateArgs");
			if(item != null && translateArgs != null) {
				item.setTranslateArgs(translateArgs);
			}

			// The mere presence of the "popup" key marks a hyperlink, whatever its value.
			boolean hyperlink = msg.getData().containsKey("popup");
			if(item != null && hyperlink) {
				item.setPopup(hyperlink);
			}	
			
			// Without a history menu the listener is not asked; otherwise onWordMatch decides, and
			// it can receive a null item.
			if (! BrandSpecs.getInstance().hasHistoryMenu() || core.getListener().onWordMatch(item, word)) {
				if (item != null) {
					if (hyperlink) {
						item.setFresh(false);

						if (! BrandSpecs.getInstance().hasDarkTheme()) {
							item.fromLink = true;
							item.resetHighlight();
							item.resetSelection();
							item.resetScroll();
						}

						item.setPosition(-1);
						item.resetMarks();
						item.resetSearch();
						item.getState().setVisible(false);
					} else {
						// An item counts as fresh when its id is in neither the history nor the
						// favorites.
						item.setFresh(!core.getEngine().getHistoryIds().contains(item.getId()) && !core.getEngine().getFavoriteIds().contains(item.getId()));
						item.setUnread(!item.isRead());
					}
					item.setLabel(msg.getData().getString("label"));
				    // The break leaves the whole switch, so a shown item never reaches the
				    // position lookup below.
				    if (BrandSpecs.getInstance().isItemAvailable(core, item)) {
				    	core.showResolvedItem(item);
				    	break;
				    }
				}
				// An ordinary lookup whose item was not shown falls back to scrolling to the
				// word's position; a hyperlink stops here.
				if (hyperlink == false) {
					core.findWordPosition(listId, word);
				}
			}
			break;
		}
		case 14: {
			core.showItem(Dictionary.encodePosition(
					msg.getData().getInt("listId"),
					msg.getData().getInt("position")));
			break;
		}
		default: {
			super.handleMessage(msg);
		}
		}
	}
}
