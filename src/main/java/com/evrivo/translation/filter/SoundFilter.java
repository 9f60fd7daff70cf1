/*
 * Adds the one sound check to the TranslationFilter marker interface.
 */
package com.evrivo.translation.filter;

import com.evrivo.translation.model.SoundInfo;

/**
 * Decides which sounds an article shows.
 */
public interface SoundFilter extends TranslationFilter {
    boolean accept(SoundInfo sound);
}
