/*
 * Immutable, serializable dialog button that pairs a DialogInterface result code with either
 * literal text or a string resource. The predefined YES, NO, OK and CANCEL use resources. Callers
 * build text buttons for positive and negative, or a neutral button from a resource, through the
 * factories.
 */
package com.quaridex.container.dialogs;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.quaridex.container.R;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public final class DialogButton2 implements Serializable {
    public static final DialogButton2 YES = positiveRes(R.string.yes);
    public static final DialogButton2 NO = negativeRes(R.string.no);
    public static final DialogButton2 OK = positiveRes(R.string.ok);
    public static final DialogButton2 CANCEL = negativeRes(R.string.cancel);

    public static DialogButton2 neutral(@StringRes int textRes) {
        return new DialogButton2(DialogInterface.BUTTON_NEUTRAL, textRes);
    }

    public static DialogButton2 positive(@NonNull String text) {
        return new DialogButton2(DialogInterface.BUTTON_POSITIVE, text);
    }

    private static DialogButton2 positiveRes(@StringRes int textRes) {
        return new DialogButton2(DialogInterface.BUTTON_POSITIVE, textRes);
    }

    public static DialogButton2 negative(@NonNull String text) {
        return new DialogButton2(DialogInterface.BUTTON_NEGATIVE, text);
    }

    private static DialogButton2 negativeRes(@StringRes int textRes) {
        return new DialogButton2(DialogInterface.BUTTON_NEGATIVE, textRes);
    }

    /**
     * Null when the button was built from a resource, in which case textRes holds the label.
     * textRes is 0 for buttons built from text.
     */
    @Nullable
    public final String text;
    @StringRes
    public final int textRes;
    public final int resultCode;

    private DialogButton2(int resultCode, @StringRes int textRes) {
        this.resultCode = resultCode;
        this.text = null;
        this.textRes = textRes;
    }

    private DialogButton2(int resultCode, @NonNull String text) {
        this.resultCode = resultCode;
        this.text = text;
        this.textRes = 0;
    }

    /**
     * Identity rests on resultCode alone, so YES equals OK and NO equals CANCEL. A set of buttons
     * therefore holds at most one button per result code.
     */
    @Override
    public final boolean equals(Object obj) {
        return this == obj || obj instanceof DialogButton2 && resultCode == ((DialogButton2) obj).resultCode;
    }

    @Override
    public final int hashCode() {
        return resultCode;
    }
}
