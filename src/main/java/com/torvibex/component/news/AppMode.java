/*
 * NewsManager sends the constant's name() as the "mode" query parameter.
 */
package com.torvibex.component.news;

/**
 * A single-product app or the container of several products; sent with the news request.
 */
public enum AppMode {
    STANDALONE_MODE,
    CONTAINER_MODE
}
