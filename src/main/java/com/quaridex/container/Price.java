/*
 * Builds prices from display text or explicit parts, and turns them to and from JSON. create keeps
 * the given parts unless only display text is usable (empty currency, NaN price), in which case
 * fromText derives all three from that text. parse2 reads back the JSON that toString writes.
 */
package com.quaridex.container;

import android.text.TextUtils;
import android.util.Log;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A price: display text, numeric value and currency.
 */
public final class Price {
    /**
     * fromText("0.0") puts the digits "00" into the number, so the price is 0.0. The dot is a
     * skipped character, and the currency is empty.
     */
    public static final Price EMPTY = fromText("0.0");
    public final String display;
    public final double price;
    public final String currency;

    private Price(String display, double price, String currency) {
        this.display = display;
        this.price = price;
        this.currency = currency;
    }

    public static Price create(String display, double price, String currency) {
        if (TextUtils.isEmpty(currency) && Double.isNaN(price) && display != null) {
            return fromText(display);
        } else {
            return new Price(display, price, currency);
        }
    }


    /**
     * The digit string is tried first. It fails when the text holds no digits, because the string
     * is then empty. The whole original text is then parsed with the default locale's currency
     * format, and 0 is used if that also fails.
     */
    private static double parsePrice(String price, String original) {
        double result;
        try {
            result = Double.parseDouble(price);
        } catch (Exception ignore) {
            try {
                result = Double.valueOf(NumberFormat.getCurrencyInstance().parse(original).doubleValue());
            } catch (Exception e) {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Empty input and malformed JSON both give EMPTY; a parse failure is also logged.
     */
    public static Price parse2(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return EMPTY;
        }
        Price result;
        try {
            JSONObject o = new JSONObject(cacheKey);
            result = new Price(o.getString("display"), o.getDouble("price"), o.getString("currency"));
        } catch (JSONException e) {
            Log.w("shdd", "price parse error: " + cacheKey);
            result = EMPTY;
        }
        return result;
    }
    /**
     * Each character is counted as a digit, as a skipped separator, or as currency text.
     * Separators are dropped rather than read as a decimal point, so "12.99" gives the number
     * 1299.0 with an empty currency.
     */
    private static Price fromText(String gPrice) {
        String digits = "";
        String rest = "";
        {
            for (int i = 0; i < gPrice.length(); i++) {
                Character c = gPrice.charAt(i);
                if (Character.isDigit(c)) {
                    digits += c;
                } else if ("\u066b\u066c'\u00a0./,:\u200e\u200f \u2019".indexOf(c) != -1) {
                    // skip
                } else {
                    rest += c;
                }
            }
        }
        return new Price(gPrice, parsePrice(digits, gPrice), rest.trim());
    }


    /**
     * A JSONException, for example from putting a NaN price, makes this return only the display
     * text.
     */
    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            o.put("display", display);
            o.put("currency", currency);
            o.put("price", price);
        } catch (JSONException e) {
            return display;
        }
        return o.toString();
    }
}
