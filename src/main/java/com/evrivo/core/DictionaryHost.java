/*
 * Contract a host screen implements so pen input reaches its dictionary, forwards touches and
 * reports direction changes.
 */
package com.evrivo.core;

import android.view.MotionEvent;

/**
 * The screen a pen reader input works in: its dictionary, touch dispatch and direction changes.
 */
public interface DictionaryHost {

    Dictionary getDictionary();

    void dispatchTouch(MotionEvent event);

    void onDirectionChanged();
}
