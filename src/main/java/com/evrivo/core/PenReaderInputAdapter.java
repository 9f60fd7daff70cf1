/*
 * Serves the pen reader's input callbacks from the host's dictionary. It reports the target
 * language ISO code and builds the pen reader dictionary data from the matching catalog item. It
 * answers prefix queries through checkWord, and it replays each touch-up to the host as a
 * synthetic press followed by the real release. The end-of-list signal sets a flag that checkWord
 * consumes on its next call.
 */
package com.evrivo.core;

import android.content.Context;
import android.view.MotionEvent;

import com.input.PenNative.IPenreaderInput;
import com.input.PenNative.PenReaderDictData;
import com.quaridex.container.catalog.CatalogItem;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.input.handler.PenReaderInputHandler;

import java.util.LinkedList;
import java.util.List;

/**
 * relays the requests for querying the data base on word search by the input
 * components of pen reader to the engine api.
 */
public final class PenReaderInputAdapter implements IPenreaderInput {

    /**
     * Collects every queried string until the next check after an end-of-list signal.
     */
    private List<String> pending = new LinkedList<String>();
    private Dictionary dictionary;
    /**
     * Written by informListBegsEnd without a lock and read inside synchronized checkWord; volatile
     * makes the write visible there.
     */
    private volatile boolean listEnded = false;
    private DictionaryHost host;
    private Context context;

    public PenReaderInputAdapter(Context context, DictionaryHost windowManager) {
        this.host = windowManager;
        // Captured once. getPenReaderDictData and checkWord use this dictionary, while
        // getLanguageIsoCode asks the host for its current one.
        dictionary = windowManager.getDictionary();
        this.context = context;
    }

    @Override
    public void callPenReaderSettings() {
    }

    @Override
    public void dispatchTouchEvent(MotionEvent motionEvent) {
        // Only the release is handled; down and move events from the pen reader are dropped.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The synthetic press keeps the release's position, pressure and device. Its down time
            // is 1500 ms and its event time 1000 ms before the release's; a release at event time
            // 5000 yields a press at 4000.
            MotionEvent initialTouch = MotionEvent.obtain(motionEvent
                                        .getDownTime() - 1500, motionEvent
                                        .getEventTime() - 1000,
                                        MotionEvent.ACTION_DOWN,
                                        motionEvent.getX(),
                                        motionEvent.getY(), motionEvent
                                        .getPressure(),
                                        motionEvent.getSize(), motionEvent
                                        .getMetaState(),
                                        motionEvent.getXPrecision(),
                                        motionEvent.getYPrecision(),
                                        motionEvent.getDeviceId(),
                                        motionEvent.getEdgeFlags());
            host.dispatchTouch(initialTouch);
            host.dispatchTouch(motionEvent);
        }
    }

    /**
     * selects the language code of the output vocabulary for the
     * pen reader.
     */
    @Override
    public String getLanguageIsoCode() {
        return host.getDictionary().getArticleKey().getTargetLanguage().isoCode;
    }

    @Override
    public PenReaderDictData getPenReaderDictData() {
        CatalogItem item = PenReaderInputHandler.findPenReaderInfo(LaunchApplication.getCurrentProduct(),
                                                                   dictionary.getArticleKey().getTargetLanguage().isoCode);
        // Null when the product has no pen reader item for the target language. The flag passed
        // along is whether the item has a variant.
        return item == null
               ? null
               : new PenReaderDictData(item
                                       .buildFileName(), item.getVariant() != null);
    }

    @Override
    public int hasWord(String str) {
        return 0;
    }

    @Override
    public int hasWordsStartingWith(String string, boolean strict) {
        // checkWord yields only PREFIX or NONE, so this returns 1 or 0.
        switch (checkWord(string)) {
        default:
            return 255;

        case WordMatch.NONE:
            return 0;

        case WordMatch.PREFIX:
            return 1;

        case WordMatch.EXACT:
            return 2;
        }
    }

    /**
     * marks the end of the current candidate list; the pending queries
     * are dropped on the next check.
     */
    @Override
    public void informListBegsEnd() {
        listEnded = true;
    }

    /**
     * notifies the host that the translation direction has been changed.
     */
	@Override
	public void informPenReaderTranslateDirectionChanged() {
        host.onDirectionChanged();
	}


    /**
     * checks whether the dictionary has words starting with the given
     * text.
     */
    private synchronized int checkWord(String str) {
        pending.add(str);
        // The flag is checked after the current string is added, so clearing drops that string
        // too.
        if (listEnded) {
            listEnded = false;
            pending.clear();
        }
        int wordState;
        try {
            // Looks up the closest entry and tests whether its word starts with the query; "hou"
            // finding "house" gives PREFIX. Any failure counts as NONE.
            int id = dictionary.find(str);
            wordState = dictionary.hasPrefix(dictionary.getWord(id), str)
                        ? WordMatch.PREFIX : WordMatch.NONE;
        } catch (Exception ex) {
            ex.printStackTrace();
            wordState = WordMatch.NONE;
        }
        return wordState;
    }

}
