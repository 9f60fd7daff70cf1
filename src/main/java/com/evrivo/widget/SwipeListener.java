/*
 * Swipe callback; prev gives the direction and positionOffset comes along with it.
 */
package com.evrivo.widget;

/**
 * Told when the user swipes to the previous or the next page.
 */
public interface SwipeListener {
    void onSwipe(boolean prev, float positionOffset);
}
