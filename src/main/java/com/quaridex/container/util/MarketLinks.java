/*
 * Opens the app store's search for a publisher, first through the store app and otherwise in a
 * browser.
 */
package com.quaridex.container.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class MarketLinks {

    private MarketLinks() {
    }

    /** The store's list of the publisher's apps; the web store when no store app is there. */
    public static void openPublisherPage(String publisher, Activity activity) {
        try {
            // The market scheme resolves only when a store app is installed; otherwise
            // startActivity throws ActivityNotFoundException and the web address is opened
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + publisher)));
        }
    }
}
