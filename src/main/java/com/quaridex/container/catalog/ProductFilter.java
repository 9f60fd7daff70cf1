/*
 * Decides whether a dictionary belongs in the list chosen by a ProductFilterType. The four content
 * types test the type from DictionaryType.fromArray. For collections, they test each product of
 * the selection rule found in the catalog's product groups instead. The remaining types check
 * installation or downloaded audio, the new flag, default-locale support, or a positive discount;
 * the new and bestseller checks also require the brand to have a toolbar.
 */
package com.quaridex.container.catalog;

import com.quaridex.container.Discounts;
import com.quaridex.container.selection.SelectionRule;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DictionaryType;

import java.util.Locale;

final class ProductFilter extends Filter<DictionaryInfo> {
    private final ProductFilterType type;

    private ProductFilter(ProductFilterType type) {
        this.type = type;
    }

    /**
     * The byte argument is ignored; the constructor only delegates.
     */
    ProductFilter(ProductFilterType type, byte b) {
        this(type);
    }

    private boolean matchesBasic(DictionaryInfo dictionaryInfo) {
        DictionaryType dictionaryType = DictionaryType.fromArray(dictionaryInfo);
        switch (this.type) {
            case ALL:
                // ALL accepts dictionaries and phrasebooks, plus free products of any other type.
                return dictionaryType == DictionaryType.DICTIONARY
                        || dictionaryType == DictionaryType.PHRASEBOOK
                        || dictionaryInfo.free;
            case VERBTABELLEN:
                return dictionaryType == DictionaryType.VERBTABELLEN;
            case AEB:
                return dictionaryType == DictionaryType.AEB;
            case GRAMMATIK:
                return dictionaryType == DictionaryType.GRAMMATIK;
            default:
                return false;
        }
    }

    @Override
    final boolean accepts(DictionaryInfo child) {
        DictionaryInfo dictionary = (DictionaryInfo)child;
        switch (this.type) {
            case ALL:
            case VERBTABELLEN:
            case AEB:
            case GRAMMATIK:
                if (dictionary.isCollection()) {
                    // A collection matches when any of its products matches.
                    SelectionRule rule = Catalog.getInstance().getProductGroups().findRule(dictionary);
                    if (rule != null) {
                        for (DictionaryInfo dictionaryInfo : rule.products) {
                            if (matchesBasic(dictionaryInfo)) return true;
                        }
                    }
                    // A collection without a rule, or whose products all fail matchesBasic, is
                    // rejected.
                    return false;
                }
                return this.matchesBasic(dictionary);
            case BOUGHT_OR_HAS_ANY_DOWNLOADED_COMPONENTS:
                // Collections never count as bought, even when their members are installed.
                return dictionary.isCollection() ? false : (dictionary.isInstalled() || dictionary.hasDownloadedAudio());
            case NEWED:
                return BrandSpecs.getInstance().hasToolbar() && dictionary.isNew;
            case BESTSELLERED:
                return BrandSpecs.getInstance().hasToolbar() && dictionary.supportsLocale(Locale.getDefault());
            case DISCOUNTED:
                return (Discounts.getDiscount(dictionary).percent > 0);
            default:
                // Every current constant has a case above, so this is reached only for a constant
                // added without one.
                throw new IllegalStateException("Not implemented");
        }
    }
}
