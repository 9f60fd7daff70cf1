/*
 * Records how each product is owned and caches store prices. Ownership is kept as two BuyState
 * preference entries per product code: "src_" plus the code holds the enum name, and "until_" plus
 * the code holds an end time, where 0 means no end. The purchase, restore, serial and IVS flows
 * write these entries through setOwned or removePurchase. of() reads them back and treats an
 * expired end time as not owned. Prices live only in memory: updateProducts fills the map from
 * store product details, getDiscount reads it, and refresh clears it.
 */
package com.quaridex.container;

import android.content.SharedPreferences;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.BillingHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * How a product is sold and how the user owns it. Ownership is written only by the purchase,
 * restore and serial flows, into the BuyState preferences; UNKNOWN means not owned. Prices come
 * from the store's product list.
 */
public enum Discounts {
    UNKNOWN,
    IN_APP,
    FULLPACK,
    MARKET,
    SERIAL,
    IVS_SERIAL;

    /**
     * Key prefixes; each is followed by the product code to form the preference key.
     */
    private static final String SOURCE = "src_";
    private static final String UNTIL = "until_";
    /**
     * Keyed by store product id, which getDiscount looks up with the product code, so a price is
     * found only when the two match. The map is empty until updateProducts runs and again after
     * refresh.
     */
    private static final Map<String, Price> prices = new HashMap<>();

    private static SharedPreferences prefs() {
        return PreferenceScope.openPreferences(LaunchApplication.getInstance(), PreferenceScope.BuyState);
    }

    /**
     * How the user owns the product, UNKNOWN when not at all. A product the catalog marks free
     * comes with the app (MARKET).
     */
    public static Discounts of(DictionaryInfo product) {
        // Checks run in a fixed order: null first, then the catalog's free flag (no preference is
        // read), then the stored source, then its end time.
        if (product == null) {
            return UNKNOWN;
        }
        if (product.free) {
            return MARKET;
        }
        String name = prefs().getString(SOURCE + product.code, null);
        if (name == null) {
            return UNKNOWN;
        }
        // The stored string is always an enum name written by setOwned, which is why valueOf can
        // parse it back.
        Discounts source = valueOf(name);
        Long until = source.getAvailableUntil(product);
        // An end time in the past makes the product unowned, but the entries stay in place. The
        // next read gives UNKNOWN again, and a new setOwned replaces them.
        if (until != null && until < System.currentTimeMillis()) {
            return UNKNOWN;
        }
        return source;
    }

    /** The end of a time-limited ownership, null when it does not end. */
    public final Long getAvailableUntil(DictionaryInfo product) {
        // A missing key reads as 0, the same as "no end", so a product never given an end time is
        // owned without limit.
        long until = prefs().getLong(UNTIL + product.code, 0);
        return until == 0 ? null : until;
    }

    /**
     * A code with no price yet (before updateProducts, or after refresh) gets Price.EMPTY instead
     * of null. That price is passed as both arguments of the PriceDiscount.
     */
    public static PriceDiscount getDiscount(DictionaryInfo product) {
        Price price = prices.get(product.code);
        if (price == null) {
            price = Price.EMPTY;
        }
        return new PriceDiscount(price, price);
    }

    /**
     * Adds or overwrites one entry per product id. Entries that are not in the list are kept.
     */
    public static void updateProducts(List<BillingHelper.ProductDetails> products) {
        for (BillingHelper.ProductDetails details : products) {
            prices.put(details.productId, Price.create(details.price, Double.NaN, null));
        }
    }

    /**
     * Writes the source and the end time together in one apply(), so of() never sees one without
     * the other.
     */
    private static void setOwned(DictionaryInfo product, Discounts source, long until) {
        prefs().edit().putString(SOURCE + product.code, source.name()).putLong(UNTIL + product.code, until).apply();
    }

    /**
     * A store purchase has no end time, so it is saved with 0.
     */
    public static void markPurchased(DictionaryInfo product) {
        setOwned(product, IN_APP, 0);
    }

    public static void removePurchase(DictionaryInfo product) {
        // Removes both keys, after which of() gives UNKNOWN unless the catalog marks the product
        // free.
        prefs().edit().remove(SOURCE + product.code).remove(UNTIL + product.code).apply();
    }

    public static void markRefunded(DictionaryInfo product) {
        removePurchase(product);
    }

    /** A store purchase in state "0" owns the product; any other state (cancelled, refunded) does not. */
    public static void applyPurchase(DictionaryInfo product, BillingHelper.PurchaseInfo purchase) {
        if ("0".equals(purchase.purchaseState)) {
            markPurchased(product);
        } else {
            removePurchase(product);
        }
    }

    /** A serial the server accepted owns the product, to the end of the given day (yyyy-MM-dd) if any. */
    public static void applyDiscount(DictionaryInfo product, String serial, String until) {
        // With no date, end stays 0, which means ownership without limit.
        long end = 0;
        if (until != null) {
            try {
                // The parsed day starts at local midnight in the device's time zone. Adding
                // 86,399,999 ms (one day minus 1 ms) moves the end to the last millisecond of that
                // day, so the licence lasts through the whole given day.
                end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(until).getTime() + 24L * 60 * 60 * 1000 - 1;
            } catch (ParseException e) {
                // An unreadable end date ends the licence at once rather than never.
                end = System.currentTimeMillis();
            }
        }
        // Always stored as SERIAL, whatever the serial string is; the serial itself is not stored.
        setOwned(product, SERIAL, end);
    }

    public static void onPurchased(ActionBarActivity from, DictionaryInfo product) {
        // Only records an IN_APP purchase; the activity argument is not used.
        markPurchased(product);
    }

    /** The products owned through the IVS account (they go with signing out). */
    public static List<DictionaryInfo> getPurchases() {
        // Goes through every catalog product and keeps those whose stored source is IVS_SERIAL.
        // The end time is not checked here, so an expired IVS entry is still listed.
        List<DictionaryInfo> owned = new LinkedList<>();
        for (DictionaryInfo product : Catalog.getInstance().getProducts()) {
            if (IVS_SERIAL.name().equals(prefs().getString(SOURCE + product.code, null))) {
                owned.add(product);
            }
        }
        return owned;
    }

    /** A purchase the IVS account server reported owns the product, until the given time if not 0. */
    public static void applyIvsPurchase(DictionaryInfo product, long until) {
        // Passing 0 for until stores ownership without an end.
        setOwned(product, IVS_SERIAL, until);
    }

    /** Forgets the prices, so they are asked from the store again. */
    public static void refresh() {
        // Only the price cache is cleared; ownership preferences are not touched.
        prices.clear();
    }
}
