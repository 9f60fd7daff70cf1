/*
 * Derives a targeting string from a filtered set of catalog products and re-registers with
 * NewsManager only when that string differs from the one saved last time. forceReRegister2 merges
 * the three catalog lists, filters them, joins the kept codes through buildPrcs, compares the
 * result with the stored value, and saves the new value before registering.
 */
package com.quaridex.container;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.component.news.NewsManager;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class NewsTargeting {

    /**
     * Mode 0 is Context.MODE_PRIVATE; this file is separate from the PreferenceScope files.
     */
    private static SharedPreferences getPrefs() {
        return LaunchApplication.getInstance().getSharedPreferences("NEWS_TARGETING", 0);
    }

    /**
     * Returns null if nothing is stored.
     */
    public static String getStoredPrcs() {
        return getPrefs().getString("PRCS", null);
    }

    /**
     * Returns null for no products, the code itself for one, and otherwise the codes sorted and
     * comma-joined, so the same set always gives the same string: codes B and A give "A,B".
     */
    private static String buildPrcs(Collection<DictionaryInfo> dictionaries) {
        final String prcs;
        switch (dictionaries.size()) {
            case 0:
            {
                prcs = null;
                break;
            }
            case 1:
            {
                prcs = dictionaries.iterator().next().code;
                break;
            }
            default:
            {
                List<String> subCodes = new LinkedList<String>();
                for (DictionaryInfo dict : dictionaries) {
                    subCodes.add(dict.code);
                }
                Collections.sort(subCodes);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < subCodes.size(); i++) {
                    builder.append(i == 0 ? "" : ",").append(subCodes.get(i));
                }

                prcs = builder.toString();
            }
        }
        return prcs;
    }

    public static void forceReRegister2() {
        Collection<DictionaryInfo> newsTargetingProducts = new ArrayList<DictionaryInfo>();
        List<DictionaryInfo> allProducts = new ArrayList<DictionaryInfo>();
        allProducts.addAll(Catalog.getInstance().getProducts());
        allProducts.addAll(Catalog.getInstance().getInAppProducts());
        allProducts.addAll(Catalog.getInstance().getMarketProducts());

        // A product is kept only if it was bought in-app and either has a discount, has no parent,
        // or its parent product's purchase source is unknown.
        for (DictionaryInfo dict : allProducts) {
            // In-app products, skipping non-discounted ones whose parent has a known purchase source
            if ((dict.hasDiscount() || dict.getParent() == null || Discounts.UNKNOWN.equals(Discounts.of(dict.getParent().getProduct())))
                    && Discounts.IN_APP.equals(Discounts.of(dict))
                    ) {
                newsTargetingProducts.add(dict);
            }
        }
        String prcs = buildPrcs(newsTargetingProducts);
        String prcsPrev = getPrefs().getString("PRCS", null);

        PrcsPair pair = new PrcsPair(prcs, prcsPrev);

        new StringBuilder().append("forceReRegister() called with: pair = [").append(pair).append("]");
        new StringBuilder().append("NewsTargeting.forceReRegister eq Prcs  : ").append(CompareUtils.equal(pair.newPrcs, pair.prevPrcs));


        // An unchanged set causes no write and no registration.
        if (!CompareUtils.equal(pair.newPrcs, pair.prevPrcs)) {
            // Saving null, when nothing qualifies, removes the key in SharedPreferences, so
            // getStoredPrcs returns null again.
            getPrefs().edit().putString("PRCS", pair.newPrcs).apply();
            Context context = LaunchApplication.getInstance().getApplicationContext();

            // Runs after the save, so getStoredPrcs already returns the new value during
            // registration.
            NewsManager.getInstance().register(context);
        }
    }


    private NewsTargeting() {
    }
}
