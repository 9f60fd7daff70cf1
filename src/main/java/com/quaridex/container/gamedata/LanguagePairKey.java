/*
 * Orders keys by dictionary name, then source language id, then target language id, so TreeMap
 * lookups treat two keys as equal when all three parts match.
 */
package com.quaridex.container.gamedata;

import android.support.annotation.NonNull;

import com.evrivo.core.DeviceInfo;

final class LanguagePairKey implements Comparable
{
	String dictionary;
	DeviceInfo fromLang;
	DeviceInfo toLang;

	/**
	 * Builds the DeviceInfo values from numeric language ids, as read from a scanned engine file.
	 */
	public LanguagePairKey(String dictionary, int fromId, int toId)
	{
		this(dictionary, DeviceInfo.fromId(fromId), DeviceInfo.fromId(toId));
	}

	public LanguagePairKey(String dictionary, DeviceInfo fromLang,
			DeviceInfo toLang)
	{
		this.dictionary = dictionary;
		this.fromLang = fromLang;
		this.toLang = toLang;
	}

	private int compareKey(@NonNull LanguagePairKey other)
	{
		int i = this.dictionary.compareTo(other.dictionary);
		if (i == 0)
		{
			i = this.fromLang.languageId - other.fromLang.languageId;
			if (i == 0)
				i = this.toLang.languageId - other.toLang.languageId;
		}
		return i;
	}

	@Override
	public final int compareTo(Object other)
	{
		return compareKey((LanguagePairKey) other);
	}

	public final boolean equals(Object other)
	{
		// Agrees with compareTo: another key is equal only when it has the same three parts.
		return ((other instanceof LanguagePairKey)
				&& (compareKey((LanguagePairKey) other) == 0));
	}
}
