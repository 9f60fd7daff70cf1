/*
 * Sound filter that rejects two speaker codes according to settings read once at construction.
 */
package com.evrivo.branding;

import com.evrivo.settings.AppSettings;
import com.evrivo.translation.filter.SoundFilter;
import com.evrivo.translation.model.SoundInfo;

final class SpeakerFilter implements SoundFilter {
    final OaldBranding owner;

    private final boolean hideBreSpeaker;

    private final boolean hideNameSpeaker;

    SpeakerFilter(OaldBranding param) {
        owner = param;
        // Both settings default to false and are read only here, so later changes need a new
        // filter.
        hideBreSpeaker = AppSettings.getBoolean("key_speaker_bre", false);
        hideNameSpeaker = AppSettings.getBoolean("key_speaker_name", false);
    }

    @Override
    public final boolean accept(SoundInfo param) {
        // Only 549C and 549A are ever rejected, each only when its setting is on; every other code
        // is accepted.
        if (hideNameSpeaker && "549C".equals(param.code)) return false;
        if (hideBreSpeaker && "549A".equals(param.code)) {
            return false;
        }
        return true;
    }
}
