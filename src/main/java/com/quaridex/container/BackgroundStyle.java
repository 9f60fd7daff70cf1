package com.quaridex.container;

/**
 * Which background a field of the words screen gets.
 */
public enum BackgroundStyle {
    /** The search input field. */
    INPUT
}
