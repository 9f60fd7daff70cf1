/*
 * Fed by ItemListView.setStateListener, which passes scroll states straight through but reports
 * the first visible row only when it changes.
 */
package com.evrivo.core.list;

/**
 * Told when an ItemListView starts or stops scrolling (AbsListView scroll states) and when its
 * first visible row changes.
 */
public interface ListScrollListener {
    void onScrollStateChanged(int state);

    void onScrollPositionChanged(int firstVisible);
}
