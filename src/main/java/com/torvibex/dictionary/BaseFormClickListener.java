/*
 * One dialog click handler serves two screens. The constructor used decides the branch in onClick,
 * since exactly one activity field is non-null. The clicked index selects from the list given to
 * that constructor, so the list must follow the dialog's item order.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.WordItem;
import com.evrivo.morphology.BaseForm;

import java.util.List;

/**
 * The user picked one of several base forms: the dictionary screen opens its article, the text
 * screen translates it.
 */
final class BaseFormClickListener implements DialogInterface.OnClickListener {

    private final DictionaryActivity dictionaryActivity;
    private final TranslateStrActivity textActivity;
    /**
     * A raw List: BaseForm entries for the dictionary screen, Strings for the text screen. Any
     * other element type makes the cast in onClick throw ClassCastException.
     */
    private final List forms;
    private final WordItem item;

    /** forms holds BaseForm entries of the item's morphology. */
    BaseFormClickListener(DictionaryActivity activity, List forms, WordItem item) {
        this.dictionaryActivity = activity;
        this.textActivity = null;
        this.forms = forms;
        this.item = item;
    }

    /** forms holds the base form words. */
    BaseFormClickListener(TranslateStrActivity activity, List forms) {
        this.dictionaryActivity = null;
        this.textActivity = activity;
        this.forms = forms;
        this.item = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the new screen opens or the translation starts.
        dialog.dismiss();
        if (dictionaryActivity != null) {
            BaseForm form = (BaseForm) forms.get(which);
            // Opens the chosen form with the item's dictionary key and the form's own list index.
            DeviceFeatures.openWordForm(dictionaryActivity, form.word, item.getDictionaryKey(), form.listIndex);
        } else {
            // Stored on the activity before translating, so the text screen keeps the chosen form
            // afterwards.
            textActivity.baseForm = (String) forms.get(which);
            textActivity.translate(textActivity.baseForm);
        }
    }
}
