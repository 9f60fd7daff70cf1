/*
 * Alphabet kinds of a word list, with a lenient lookup from the alphabet name the base stores.
 */
package com.evrivo.wrappers.engine;

/**
 * Script a word list is written in, as the base names it in its LIST record ("alphabet=...").
 */
public enum AlphabetType {
    EAlphabet_Unknown,
    EAlphabet_Standard,
    EAlphabet_Chin_Hierogliph,
    EAlphabet_Chin_Pinyin,
    EAlphabet_Japa_Kana,
    EAlphabet_Japa_Kanji,
    EAlphabet_Kore_Hangul;

    /**
     * Accepts the name with or without the EAlphabet_ prefix, in any case, so "kore_hangul" gives
     * EAlphabet_Kore_Hangul. A null or empty name counts as Standard, and any other unmatched name
     * counts as Unknown.
     */
    static AlphabetType fromName(String name) {
        for (AlphabetType type : values())
            if (type.name().equalsIgnoreCase("EAlphabet_" + name) || type.name().equalsIgnoreCase(name))
                return type;
        return name == null || name.length() == 0 ? EAlphabet_Standard : EAlphabet_Unknown;
    }
}
