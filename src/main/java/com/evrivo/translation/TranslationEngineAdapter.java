/*
 * Receives translation output from the engine as an EngineCallback and feeds it into a
 * TranslationModel. Each accepted entry is appended, close adds an end marker, and setPosition
 * reports completion or failure to the model. getText then exposes the text the model built.
 */
package com.evrivo.translation;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.evrivo.translation.entry.EndMarkerEntry;
import com.evrivo.translation.entry.TranslationEntry;
import com.evrivo.translation.model.TranslationModel;
import com.evrivo.wrappers.engine.EngineCallback;

/**
 * Translation engine adapter.
 */
public final class TranslationEngineAdapter implements EngineCallback {

    private TranslationModel               model;
    private Context                        context;
    private boolean busy     = false;

    public TranslationEngineAdapter(Context context, TranslationModel model) {
        super();

        this.context = context;
        this.model = model;
    }

    /**
     * Returns the built text, or an empty one if there is none.
     */
    public final SpannableStringBuilder getText() {

        // The method never returns null, so callers can use the text without a null check.
        SpannableStringBuilder ssb = model.getResult();

        if (ssb == null) {
            ssb = new SpannableStringBuilder("");
        }

        return ssb;
    }

    @Override
    public final void setPosition(int i) {
        // Every position report clears busy, which close sets.
        busy = false;

        // Only 0 completes the model and only 65535 fails it; 65534 and any other value leave the
        // model unchanged.
        switch (i) {
            case 0:
                this.getClass().getName().toString();
                model.complete();
                break;
            case 65534:
                this.getClass().getName().toString();
                break;

            case 65535:
                this.getClass().getName().toString();
                model.fail();
                break;
        }
    }

    @Override
    public final boolean acceptEntry(TranslationEntry entry) {
        // Whether the entry counts as accepted is whatever the model's append returns.
        return model.append(entry);
    }

    @Override
    public final void close()  {
        // The end marker goes into the model before busy is set.
        model.append(new EndMarkerEntry());
        busy = true;
    }
}
