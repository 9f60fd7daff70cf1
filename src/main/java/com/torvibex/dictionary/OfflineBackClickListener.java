/*
 * Click listener that builds a synthetic back-key down event and passes it to the LoadBase's
 * onKeyDown, so the button and the key share one path.
 */
package com.torvibex.dictionary;

import android.view.KeyEvent;
import android.view.View;

/** Back on the missing-bases screen: the same step back as the back key. */
final class OfflineBackClickListener implements View.OnClickListener {
    final LoadBase base;

    OfflineBackClickListener(LoadBase base) {
        this.base = base;
    }

    @Override
    public final void onClick(View v) {
        base.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
