// Stand-in for the pen-reader SDK callback interface the app implements (PenReaderInputAdapter).
package com.input.PenNative;

import android.view.MotionEvent;

public interface IPenreaderInput {
    void callPenReaderSettings();

    void dispatchTouchEvent(MotionEvent motionEvent);

    String getLanguageIsoCode();

    PenReaderDictData getPenReaderDictData();

    int hasWord(String word);

    int hasWordsStartingWith(String prefix, boolean strict);

    void informListBegsEnd();

    void informPenReaderTranslateDirectionChanged();
}
