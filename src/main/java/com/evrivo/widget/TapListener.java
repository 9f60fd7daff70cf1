package com.evrivo.widget;

/**
 * Listener a StrokeTextView keeps for single taps.
 */
public interface TapListener {
}
