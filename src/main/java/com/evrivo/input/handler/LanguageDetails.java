package com.evrivo.input.handler;

import java.util.List;

/**
 * Fills VoiceInputHandler's language map from the recognizer's locales ("de-DE" under "de"); the
 * first locale of a language wins.
 */
final class LanguageDetails {

    final void addLocales( List<String> locales ) {
        for ( String locale : locales ) {
            int dash = locale.indexOf( '-' );
            String language = (dash > 0 ? locale.substring( 0, dash ) : locale).toLowerCase();
            if ( !VoiceInputHandler.languageMap.containsKey( language ) ) {
                VoiceInputHandler.languageMap.put( language, locale );
            }
        }
    }
}
