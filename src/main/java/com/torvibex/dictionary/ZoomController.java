package com.torvibex.dictionary;

/**
 * What a swipe translation controller is given to move between the article pages.
 */
public interface ZoomController {
}
