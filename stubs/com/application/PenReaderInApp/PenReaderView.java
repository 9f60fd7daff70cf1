// Stand-in for the pen-reader SDK handwriting panel (native recogniser not available): an empty panel; a test hands it the recognised word.
package com.application.PenReaderInApp;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.input.PenNative.IPenreaderInput;

public class PenReaderView extends FrameLayout {
    private final IPenreaderInput input;
    private EditText editText;

    public PenReaderView(Context context, IPenreaderInput input, Object settings, boolean showKeys, String keyboardLayout,
            boolean showHide, int spaceIcon, int hideIcon) {
        super(context);
        this.input = input;
    }

    public void setExternalEditText(EditText editText) {
        this.editText = editText;
    }

    public void clearView() {
        removeAllViews();
    }

    /** What the native recogniser does with a written word: puts it into the search field. */
    public void recognise(String word) {
        if (editText != null) {
            editText.setText(word);
        }
    }
}
