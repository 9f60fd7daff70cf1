/*
 * Fixed set of publisher names plus DEFAULT, with a lenient lookup from catalog text.
 */
package com.evrivo.core;

import java.util.Locale;

/**
 * The publisher brands a catalog can name; BrandSpecs picks the branding class by it.
 */
public enum Brand {
    DUDEN, WAHRIG, LANGENSCHEIDT, BERLITZ, MONDADORI, PONS, CAMBRIDGE, CAMBRIDGE_RU_PL_TR, REDHOUSE,
    OLDAE, DROFA, ZORKO_CANESTRI, OLT, VAN_DALE, OXFORD_GRAMMAR, KUZNETSOV, EVRIVO, EVRIVO_PHRASEBOOK,
    INSIGHT_GUIDES, MYJMK, OALD9, KOSCIUSZKO, PONS_PICTURE_DICTIONARY, ECOVIT_KIADO,
    LANGENSCHEIDT_PICTURE_TALK, LANGENSCHEIDT_PHRASEBOOKS, VAN_DALE_GROTE, SLOVARI_XXI_VEKA,
    COLLOCATIONS, MALAYIN, LIBRAIRIE_ORIENTALE, QUARIDEX, HARRAP,
    /** Any brand not listed above. */
    DEFAULT;

    /** The brand of a catalog brand name ("pons", "Van Dale", "van-dale-grote"); DEFAULT when unknown or null. */
    public static Brand fromName(String name) {
        if (name == null) return DEFAULT;
        // Folds case, spaces and hyphens into the constant's form, so " van-dale grote " becomes
        // "VAN_DALE_GROTE". Locale.ROOT keeps letters such as 'i' from changing under a Turkish
        // default locale.
        String key = name.trim().toUpperCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
        for (Brand brand : values()) {
            if (brand.name().equals(key)) return brand;
        }
        return DEFAULT;
    }
}
