/*
 * Minimal branding: header subtitles are null and read-only is reported as a boxed true;
 * everything else comes from the base branding.
 */
package com.evrivo.branding;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

public final class PlainBranding extends BrandSpecs {

    @Override
    public final String getHeaderSubtitle(Dictionary dictionary, ActionBarActivity parent, WordItem word) {
        return null;
    }

    public final Boolean isReadOnly() {
        return Boolean.TRUE;
    }
}
