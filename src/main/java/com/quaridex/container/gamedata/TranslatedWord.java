/*
 * A word entry that also carries its translations, part of speech and usage example, all read from
 * the entry's variants by EngineBase.buildWords.
 */
package com.quaridex.container.gamedata;

import java.util.List;

public final class TranslatedWord extends WordRecord
{
	private List<String> translates;

	private String partOfSpeech;
	private String example;

	TranslatedWord(String text, boolean locked, List<String> translates,
			String partOfSpeech, String example, int globalIndex,
			String transcription, String hint)
	{
		super(text, locked, globalIndex, transcription, hint);
		this.translates = translates;
		this.partOfSpeech = partOfSpeech;
		this.example = example;
	}

	/**
	 * True here, which lets WordRecord's JSON export cast to this class and write out the
	 * translations.
	 */
	@Override
	public final boolean hasTranslations()
	{
		return true;
	}

	public final List<String> getTranslates()
	{
		return translates;
	}

	public final String getPartOfSpeech()
	{
		return partOfSpeech;
	}

	public final String getExample()
	{
		return example;
	}
}
