/*
 * Adapts the base branding for products whose source or target language is in the engine's Eastern
 * set. For those products, a preference check returns true only once per prefix, and type sizes
 * gain a second entry. Word text joins headword and reading whenever a reading exists. It also
 * reports offline search, no ads and a demo build, and returns no header/footer selector.
 */
package com.evrivo.branding;

import android.content.SharedPreferences;

import com.quaridex.container.ThemeSelector;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.PersistentKey;
import com.evrivo.wrappers.engine.JNIEngine;

public final class TableEastBranding extends BrandSpecs {

    @Override
    public final String getWordText(WordItem word) {
        if (word.hasReading()) {
            // Words with a reading become one composed key of headword then reading; others are
            // just the headword.
            return PersistentKey.compose(new String[] {word.getHeadword(), word.getReading()});
        } else {
            return word.getHeadword();
        }
    }

    @Override
    public final boolean isPrefEnabled(SharedPreferences sp, DictionaryInfo di, String prefix) {
        if (JNIEngine.EASTERN_LANGUAGES.contains(DeviceInfo.toLanguageId(di.langFrom)) || JNIEngine.EASTERN_LANGUAGES.contains(DeviceInfo.toLanguageId(di.langTo))) {
            String targetEncodingFlag = "TABLE_EAST_ALREADY_UPDATED_PREFIX_" + prefix;
            // A stored marker means this prefix already returned true, so later calls return
            // false; the marker's value is never read.
            if (sp.contains(targetEncodingFlag)) {
                return false;
            }
            // SharedPreferences applies the edit in memory at once, so a repeat call sees the
            // marker even before it reaches disk.
            sp.edit().putBoolean(targetEncodingFlag, true).apply();
            return true;
        }
        return super.isPrefEnabled(sp, di, prefix);
    }

    public final boolean hasOfflineSearch() {
        return true;
    }

    @Override
    public final ThemeSelector getHeaderFooter() {
        return null;
    }

    public final boolean hasNoAds() {
        return true;
    }

    public final boolean isDemoBuild() {
        return true;
    }

    @Override
    public final int[] getTypeSizes() {
        // Uses the current product rather than a passed one, so sizes follow whichever product is
        // active.
        if (JNIEngine.EASTERN_LANGUAGES.contains(DeviceInfo.toLanguageId(LaunchApplication.getCurrentProduct().langFrom)) ||
                JNIEngine.EASTERN_LANGUAGES.contains(DeviceInfo.toLanguageId(LaunchApplication.getCurrentProduct().langTo))) {
            return new int[]{0, 1};
        }
        return new int[]{0};
    }
}
