/*
 * Makes a text field take upper-case input: the keyboard is asked for capitals, and an AllCaps
 * filter converts typed or pasted text, replacing any filters the field had.
 */
package com.evrivo.core;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * Serial number input: capital letters only, as serial numbers are written.
 */
public final class TextHelper {

    public void attach(EditText field) {
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        field.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
    }
}
