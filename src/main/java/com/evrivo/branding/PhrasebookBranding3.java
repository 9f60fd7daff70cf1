/*
 * Branding for phrase books. It turns off the play button, voice and pen input, and header icons.
 * Subtitles are read from the dictionary's title strings. Search allows only wildcard input with
 * up to 1000 results, and search state is stored under its own preference keys. Every product
 * reports the phrase-book dictionary type regardless of its info. After the base phrase-book flag
 * update, saved state is restored into the controller.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.Localization;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.core.DefaultDialogHelper;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.DialogHelper;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.Dictionary;
import com.evrivo.core.PreferenceSearchState;
import com.evrivo.core.SearchState;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.restore.RestoreHelper;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.InputHandler;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class PhrasebookBranding3 extends BrandSpecs {

    @Override
    public final boolean hasPlayButton() { return false;	}

    @Override
    public final int getIconSize(Context context, WordItem word, BitmapFactory.Options out) {
        // Header rows report size 0; other words keep the base sizing.
        if (word.isHeaderItem()) return 0;

        return super.getIconSize(context, word, out);
    }

    @Override
    public final int getMaxResults(WordsActivity service, InputMode mode) {
        // Ignores the service and input mode, so the cap is the same for every search.
        return 1000;
    }

    @Override
    public final DialogHelper createDirectionSwitcher(ActionBarActivity parent, DictionarySet dictionarySet) {
        // Uses the default helper as the direction switcher, whatever the parent activity.
        return new DefaultDialogHelper(dictionarySet);
    }

    @Override
    public final String getSubtitle(Dictionary dictionary, ActionBarActivity parent) {
        // Both subtitles read the dictionary's titles in the UI language, entry 3 here and entry 7
        // for the header, whatever the parent or word.
        return dictionary.getTitles().getString(DeviceInfo.getUiLanguage(), 3);
    }

    @Override
    public final String getHeaderSubtitle(Dictionary dictionary, ActionBarActivity parent, WordItem word) {
        return dictionary.getTitles().getString(DeviceInfo.getUiLanguage(), 7);
    }

    public final Collection<InputHandler> createInputHandlers(WordsActivity service, DictionaryController dictionaryController, PenReaderCallback service_callbacks) {
        return Collections.emptyList(); // No speech recognition and PenReader for phrase books
    }

    @Override
    public final SearchState getSearchStorageKeys() {
        // The prefixed keys keep the query, search type and tab apart from keys without that
        // prefix.
        return new PreferenceSearchState("phrasebook:user_input", "phrasebook:search_type", "phrasebook:fts_tab");
    }

    @Override
    public final List<InputMode> getSearchModes(WordsActivity service) {
        // A fixed-size, one-element list: only wildcard input is offered.
        return Arrays.asList(InputMode.WILDCARD);
    }

    @Override
    public final DictionaryType getDictionaryType(DictionaryInfo product) {
        return DictionaryType.PHRASEBOOK;
    }

    /**
     * Reports every word as hidden, whatever word is passed.
     */
    public final boolean isHidden(WordItem word) { return true; }

    @Override
    public final int getIconSizeDp() {return 20;}

    @Override
    public final String getFindDictionaryLabel() { return Localization.getString(R.string.drawer_item_catalog); }

    protected final boolean showsSubtitle() { return true; }

    @Override
    public final void updatePhrasebookFlag(DictionaryController dictionary) {
        // The base flag update runs first, so RestoreHelper restores against the controller after
        // its flag has been updated.
        super.updatePhrasebookFlag(dictionary);
        RestoreHelper.restore(dictionary);
    }

    public final Boolean getExtraBoolean() {return true;}
}
