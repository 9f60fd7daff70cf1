/*
 * Declares the two calls a result list makes to the screen beneath it: forwarded row touches, and
 * clicks on a result block together with its position.
 */
package com.evrivo.core;

import android.view.MotionEvent;

import com.evrivo.core.adapter.ResultItem;

/**
 * The screen under a result list: gets the touches the list's rows pass on and the clicks on
 * result blocks.
 */
public interface WordListListener {

    void dispatchTouch(MotionEvent event);

    void onResultClicked(ResultItem item, int position);
}
