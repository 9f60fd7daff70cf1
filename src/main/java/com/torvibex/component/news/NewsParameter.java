/*
 * Integer keys NewsManager passes to NewsEnvironment.getParameter. They are numbered from 0,
 * unlike the notification constants.
 */
package com.torvibex.component.news;

/**
 * Keys of NewsEnvironment.getParameter.
 */
public final class NewsParameter {
    public static final int MARKET = 0;
    public static final int PRODUCT_ID = 1;
    public static final int NOTIFICATION_TEXT = 2;
    public static final int LANGUAGE = 3;

    private NewsParameter() {
    }
}
