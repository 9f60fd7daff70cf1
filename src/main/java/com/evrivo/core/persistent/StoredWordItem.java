/*
 * Holds one stored word row. On top of PersistentItem's word, primary language and database id, it
 * carries its own language, path, list id, word id, engine bytes and extras key. Extra strings
 * live in numbered slots of a sparse array: slot 2 keeps the sort key and slot 0 the display word.
 * toString produces a debug line with the engine bytes in hex.
 */
package com.evrivo.core.persistent;

import android.util.SparseArray;

import com.evrivo.core.DeviceInfo;
import com.evrivo.wrappers.engine.JNIEngine;

public final class StoredWordItem extends PersistentItem {
	/**
	 * Keyed by slot number; a slot that was never set reads as null.
	 */
	private SparseArray<String> extras = new SparseArray<String>();
	private String language;
	private String path;
	private int listId;
	private Integer wordId;
	private byte[] engine;
	private String extrasKey;
	
	public StoredWordItem(
		final String word,
		final String language,
		final String primaryLanguage,
		final String path,
		final long databaseId,
		final int listId,
		final Integer wordId,
		final byte[] engine,
		final String sortKey,
		final String extrasKey)
	{
		super(word, primaryLanguage, databaseId);
		this.language = language;
		this.path = path;
		this.listId = listId;
		this.wordId = wordId;
		this.engine = engine;
		// extra 2 holds the sort key
		putExtra(2, sortKey);
		this.extrasKey = extrasKey;
	}
	
	private String getExtra(final int reason) {
	    return extras.get(reason);
	}
	
	@Override
	public final int getType() {
	    return ItemType.WORD;
	}
	
	public final void setListId(final int listId) {
	    this.listId = listId;
	}
	
	public final void putExtra(final int reason, final String value) {
		extras.put(reason, value);
	}
	
	public final String getLanguage() {
	    return language;
	}
	
	public final int getListId() {
	    return listId;
	}
	
	public final Integer getWordId() {
	    return wordId;
	}
	
	public final byte[] getEngine() {
		return engine;
	}
	
	public final String getExtrasKey() {
        return extrasKey;
    }
	
	public final String getSortKey() {
        return getExtra(2);
    }
	
    // extra 0 holds the display word for languages that need one
    public final String getDisplayWord() {
        // Languages in displayWordLanguages use slot 0, which stays null until putExtra(0, ...) is
        // called. All other languages return the plain word.
        return JNIEngine.displayWordLanguages.contains(DeviceInfo.fromCode(language)) ?
                getExtra(0) :
                word;
    }
	
	@Override
	public final String toString() {
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("{")
                .append(" _id:").append(databaseId)
                .append(" id:").append(wordId)
                .append(" list:").append(listId)
                .append(" word:").append(word)
                .append(" lang:").append(language)
                .append(" path:").append(path)
                ;
        sb.append(" engine:[");
        // Each byte prints as two uppercase hex digits, e.g. -1 gives FF. The engine array must be
        // non-null here.
        for (byte b : engine)
            sb.append(" ").append(String.format("%02X", b));
        sb.append("...]");
        sb.append(" time:").append(getTime());
        return sb.toString();
	}
	
}
