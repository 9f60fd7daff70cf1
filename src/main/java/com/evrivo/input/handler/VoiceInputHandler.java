/*
 * Starts speech recognition for searches when the device has a recognizer activity.
 * detectVoiceSearch must run first for voice search to be on: it sets the static
 * voiceSearchEnabled flag and seeds the static languageMap, so all handler instances share that
 * state. isAvailable then requires the active dictionary's language to be a map key. launch sends
 * the recognition intent, or, with no recognizer, shows a hint dialog through VoiceDialogAction.
 */
package com.evrivo.input.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;

import com.quaridex.container.DialogUtils;
import com.quaridex.container.R;
import com.quaridex.container.util.LanguageCodes;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.MarketType;
import com.evrivo.input.InputMode;

import java.util.HashMap;
import java.util.List;

public final class VoiceInputHandler implements InputHandler {
    Activity activity;
    private DictionaryController dictionaryHolder;

    public VoiceInputHandler( Activity activity, DictionaryController dictionaryHolder ) {
        this.activity = activity;
        this.dictionaryHolder = dictionaryHolder;
    }

    private static boolean voiceSearchEnabled = false;
    static VoiceCallback voiceCallback;

    /**
     * Maps a dictionary language code to the language tag passed to the recognizer for it.
     */
    static HashMap<String, String> languageMap = new HashMap<String, String>();

    public static void detectVoiceSearch( Context context ) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities( new Intent( RecognizerIntent.ACTION_RECOGNIZE_SPEECH ), 0 );

        // With no activity resolving ACTION_RECOGNIZE_SPEECH, voice search is turned off and
        // languageMap is left as it was.
        if ( activities.isEmpty() ) {
            voiceSearchEnabled = false;
        } else {
            voiceSearchEnabled = true;
            languageMap.put( "en", "en-AU" );

            // query detailed language
            Intent detailsIntent = new Intent( RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS );
            // An ordered broadcast is delivered asynchronously, so this returns before
            // LanguageDetailsReceiver runs. Checks made meanwhile see the map as it stands, with
            // at least the seeded en entry.
            context.sendOrderedBroadcast( detailsIntent, null, new LanguageDetailsReceiver( new LanguageDetails() ), null, Activity.RESULT_OK, null, null );
        }
    }

    public static void setVoiceCallback( VoiceCallback callback ) {
        voiceCallback = callback;
    }

    public static VoiceCallback getVoiceCallback() {
        return voiceCallback;
    }

    @Override
    public final boolean isAvailable() {
        // With voice search on, availability needs a non-null active dictionary whose language
        // code is a map key; for example, "en" passes once detection has run. With it off, only
        // the GOOGLE market counts as available, and launch then shows the hint.
        boolean result = false;
        if (voiceSearchEnabled) {
            Dictionary dictionary = LanguageCodes.getActiveDictionary( dictionaryHolder );

            if ( dictionary != null ) {
                String ttsTargetLangCode = LanguageCodes.fromId( dictionary.getInfo().getLanguage() );
                result = languageMap.containsKey( ttsTargetLangCode );
            }
        } else {
            result = MarketType.isCurrent( MarketType.GOOGLE );
        }

        return result;
    }

    @Override
    public final void launch() {
        if ( voiceSearchEnabled ) {
            // Fire speech recognition
            Intent voiceSearchIntent = new Intent( RecognizerIntent.ACTION_RECOGNIZE_SPEECH );
            voiceSearchIntent.putExtra( RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH );
            voiceSearchIntent.putExtra( RecognizerIntent.EXTRA_MAX_RESULTS, 5 );

            String ttsTargetLangCode = BrandSpecs.getInstance().getCurrentLanguageCode( dictionaryHolder );
            // The language comes from BrandSpecs, not from the dictionary checked in isAvailable.
            // "en" always becomes en-US despite the en-AU map entry, and any other code absent
            // from the map yields null.
            String voiceLang = ttsTargetLangCode.equals( "en" ) ? "en-US" : languageMap.get( ttsTargetLangCode );

            voiceSearchIntent.putExtra( RecognizerIntent.EXTRA_LANGUAGE, voiceLang );
            try {
                // Results return to the activity under request code 1, asking for at most five
                // matches. The event is sent only if the start succeeded.
                activity.startActivityForResult( voiceSearchIntent, 1 );
                LaunchApplication.getInstance().getAnalytics().sendEvent( "INPUT_METHOD_VOICE", ttsTargetLangCode );
            } catch ( ActivityNotFoundException aex ) {
                aex.printStackTrace();
            }

        } else {
            DialogUtils.showOkCancelDialog( activity, activity.getString( R.string.input_hint_voice ), new VoiceDialogAction( this ) );
        }
    }

    @Override
    public final InputMode getInputMode() {
        return InputMode.VOICE;
    }
}
