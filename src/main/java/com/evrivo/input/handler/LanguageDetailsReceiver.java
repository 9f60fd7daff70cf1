package com.evrivo.input.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.List;

/**
 * Receives the recognizer's answer to ACTION_GET_LANGUAGE_DETAILS.
 */
final class LanguageDetailsReceiver extends BroadcastReceiver {
    final LanguageDetails details;

    LanguageDetailsReceiver( LanguageDetails details ) {
        this.details = details;
    }

    @Override
    public final void onReceive( Context context, Intent intent ) {
        Bundle results = getResultExtras( true );
        List<String> locales = results.getStringArrayList( RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES );
        if ( locales != null ) {
            details.addLocales( locales );
            if ( VoiceInputHandler.voiceCallback != null ) {
                VoiceInputHandler.voiceCallback.onInputMethodsChanged();
            }
        }
    }
}
