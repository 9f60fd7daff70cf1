/*
 * Excludes Chinese-language blocks from the valid indices. The block's language is looked up, a
 * Chinese block is always invalid, and every other block defers to the parent check.
 */
package com.evrivo.branding;

import com.quaridex.container.util.LanguageCodes;
import com.evrivo.core.DeviceInfo;

import java.util.HashSet;

public final class ChineseBranding extends BrandSpecs {

    public final boolean isValidIndex(int blockId) {
        HashSet supported = new HashSet();
        supported.add(DeviceInfo.Chinese.languageCode);
        return supported.contains(DeviceInfo.fromId(LanguageCodes.getLanguageId(blockId)).languageCode) ? false : super.isValidIndex(blockId);
    }
}
