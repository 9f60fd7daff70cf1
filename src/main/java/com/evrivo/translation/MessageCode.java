/*
 * Uninstantiable holder of handler message codes, distinct ints from 0 to 7.
 */
package com.evrivo.translation;

/**
 * Message codes that TranslationBridge posts to its BridgeHandler.
 */
final class MessageCode {
    /**
     * Each value names one action, so two equal codes could not be told apart.
     */
    static final int SCROLL_TO_HIGHLIGHT = 0;
    static final int PRONOUNCE = 1;
    static final int MORPHO = 2;
    static final int TRANSLATE = 3;
    static final int BUY_APP = 4;
    static final int SHOW_POPUP = 5;
    static final int MAIL_TO = 6;
    static final int GO_MARKET = 7;

    private MessageCode() {
    }
}
