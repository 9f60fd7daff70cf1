/*
 * Adds nothing to ListInfo; JNIEngine hands one out for any list number.
 */
package com.evrivo.wrappers.engine;

/**
 * A word list of a base as the list sorting code sees it.
 */
public final class HviaWordList extends ListInfo {

    HviaWordList(JNIEngine engine, int list) {
        super(engine, list);
    }
}
