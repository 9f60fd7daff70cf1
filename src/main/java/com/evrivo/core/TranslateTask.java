package com.evrivo.core;

import com.evrivo.translation.TranslationController;

final class TranslateTask implements Runnable {

    final DictionaryController owner;
	private final TranslationController listener;
	private final WordItem item;

	private TranslateTask(DictionaryController owner, WordItem item, TranslationController listener) {
        this.owner = owner;
	    this.item = item;
	    this.listener = listener;
	}

	/**
	 * The marker argument is ignored; it only selects this constructor.
	 */
	TranslateTask(DictionaryController owner, WordItem item, TranslationController listener, byte marker) {
		this(owner, item, listener);
	}

	@Override
	public final void run() {
		// Translates the item against whichever dictionary is active when the task runs, not when
		// it was built; an info list's item is read on the info lists' own dictionary, so the
		// current one keeps its list.
		try {
			DictionaryController.openItem(owner, owner.getEngine().getAdditionalInfoLists().contains(item.getListId())
					? owner.getAdditionalInfoDictionary() : owner.getCurrentDictionary(), item);
		} catch (Exception ignore) {
			ignore.printStackTrace();
            // The busy flag is cleared only on failure; on success it is left to the translation
            // path.
            this.listener.setBusy(false);
		}
	}
}
