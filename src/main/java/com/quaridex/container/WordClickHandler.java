package com.quaridex.container;

/**
 * A brand's own handling of a word link clicked in an article.
 */
public interface WordClickHandler {

    /**
     * @return true when the default handling should go on, false when the click was handled here
     */
    boolean handle();
}
