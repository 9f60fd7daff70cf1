package com.evrivo.core.adapter;

/**
 * Notice that the data behind a word list has changed.
 */
public final class DataEvent {
}
