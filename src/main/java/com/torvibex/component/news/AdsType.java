/*
 * Single-value enum: NEWS is the type NewsManager passes to createNotificationIntent.
 */
package com.torvibex.component.news;

/**
 * What a news notification announces; passed back to the app in the "ads_type" extra.
 */
public enum AdsType {
    NEWS
}
