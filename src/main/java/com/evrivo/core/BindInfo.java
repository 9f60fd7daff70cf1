package com.evrivo.core;

/**
 * How a word row was bound (the list settings of the screen that bound it); a row holder keeps it
 * with the item it shows.
 */
public interface BindInfo {
}
