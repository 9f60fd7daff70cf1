/*
 * Preloads the search dictionary's search index once a session load has queued it.
 */
package com.evrivo.core;

final class EngineWarmupTask implements Runnable {

	final DictionaryController controller;
	
	EngineWarmupTask(DictionaryController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		IndexPreloader.preload(controller.engine.getSearchDictionary().getSearchIndex());
	}
}
