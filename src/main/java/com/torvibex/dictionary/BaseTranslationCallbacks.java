/*
 * Gives hosts default TranslationCallbacks. Errors and intents are final no-ops, so subclasses
 * cannot react to them, while canShow, onLoading and isEnabled may be overridden; onWordChanged
 * and onWordLoaded are left for subclasses.
 */
package com.torvibex.dictionary;

import android.content.Intent;

import com.quaridex.container.flashcard.ui.FCAddingCardsActivity;
import com.evrivo.branding.BrandSpecs;

public abstract class BaseTranslationCallbacks implements TranslationCallbacks {
    @Override
    public boolean canShow() {
        // Extra info is shown only when the current brand allows it.
        return BrandSpecs.getInstance().showsAdditionalInfo();
    }

    @Override
    public final void onError(int errorCode, String urlToOpen) {
    }

    @Override
    public final void onIntent(Intent intent) {
    }

    @Override
    public void onLoading(boolean loading) {
    }

    @Override
    public boolean isEnabled() {
        // Stays disabled unless a subclass overrides it.
        return false;
    }

    @Override
    public final Class getMorphoClass() {
        return TranslationMorphoActivity.class;
    }

    @Override
    public final Class getAddCardsClass() {
        return FCAddingCardsActivity.class;
    }

    @Override
    public final boolean hasFlashcards() {
        return true;
    }
}
