/*
 * One-shot pre-draw listener. On the first pre-draw it posts a DelayedScrollTask to run 50 ms
 * later, removes itself, and returns true so drawing goes ahead.
 */
package com.evrivo.branding;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.evrivo.core.list.ItemListView;

final class PreDrawScrollListener implements ViewTreeObserver.OnPreDrawListener {

    final ItemListView holder;

    PreDrawScrollListener(ItemListView holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        Handler handler = new Handler();
        handler.postDelayed(new DelayedScrollTask(this), 50);
        holder.getView().getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
