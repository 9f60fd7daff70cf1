/*
 * Marks dictionaries known only locally; DictionaryInfo.isLocal tests for this subclass.
 */
package com.quaridex.container.catalog;

final class LocalDictionaryInfo extends DictionaryInfo
{
	LocalDictionaryInfo(String code, String from, String to)
	{
		super(code, from, to, (byte)0);
	}
}
