/*
 * Answers catalog queries over two lists of selection rules, one purchased and one pending. Each
 * check tests whether the rule's own product is installed. The pending checks also test the rule
 * against the catalog's purchasable products, which are recomputed on every call. Where both lists
 * are scanned, purchased rules come first.
 */
package com.quaridex.container.selection;

import com.quaridex.container.Discounts;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;

import java.util.ArrayList;
import java.util.Collection;

public final class SelectionRules {
    private final ArrayList<SelectionRule> purchasedRules;
    private final ArrayList<SelectionRule> pendingRules;

    public SelectionRules(
        ArrayList<SelectionRule> purchasedRules,
        ArrayList<SelectionRule> pendingRules
    ) {
        this.purchasedRules = purchasedRules;
        this.pendingRules = pendingRules;
    }

    /**
     * A product is kept only when its discounts are known and it has no available-until value.
     * Products with UNKNOWN discounts are dropped.
     */
    private static ArrayList<DictionaryInfo> filterPurchasable(Collection<DictionaryInfo> products) {

        ArrayList<DictionaryInfo> filteredIDs = new ArrayList<>();

        for (DictionaryInfo info : products) {

            Discounts discounts = Discounts.of(info);

            if (discounts == Discounts.UNKNOWN) {
                continue;
            }

            if (discounts.getAvailableUntil(info) == null) {
                filteredIDs.add(info);
            }
        }

        return filteredIDs;
    }

    // is there a pending rule with enough dictionaries?
    public final boolean hasPendingRule() {
        // filter purchasable products
        Catalog catalog = Catalog.getInstance();
        ArrayList<DictionaryInfo> filteredIDs = filterPurchasable(catalog.getProducts());
        // A pending rule counts when the purchasable catalog satisfies its count range and its own
        // product is still uninstalled. The first such rule ends the scan.
        for (SelectionRule r : pendingRules) {
            if (r.isValidSelection(filteredIDs)) {
                if (!r.product.isInstalled()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when some rule both lists the product and has its own product installed.
     */
    private static boolean matchesOwned(DictionaryInfo info, ArrayList<SelectionRule> rules) {
        for (SelectionRule r : rules) {
            if (r.contains(info) && r.product.isInstalled()) {
                return true;
            }
        }
        return false;
    }

    // true if listed in any rule whose product is installed
    public final boolean isInAnyRule(DictionaryInfo info) {
        // Collections are never reported as members, and null yields false.
        if (info == null || info.isCollection()) {
            return false;
        }
        return matchesOwned(info, purchasedRules) || matchesOwned(info, pendingRules);
    }

    // products of the satisfied pending rules that are not installed yet
    public final ArrayList<DictionaryInfo> pendingProducts() {
        ArrayList<DictionaryInfo> products = new ArrayList<>();
        // filter purchasable products
        Catalog catalog = Catalog.getInstance();
        ArrayList<DictionaryInfo> filteredIDs = filterPurchasable(catalog.getProducts());
        // Applies the same test as hasPendingRule but collects every match. A product shared by
        // two satisfied pending rules therefore appears twice.
        for (SelectionRule r : pendingRules) {
            if (r.isValidSelection(filteredIDs)) {
                if (!r.product.isInstalled()) {
                    products.add(r.product);
                }
            }
        }
        return products;
    }

    /**
     * Keeps a rule only if it lists the product and its own product is installed, with purchased
     * rules first. An empty list means no such rule exists.
     */
    public final ArrayList<SelectionRule> rulesFor(DictionaryInfo info) {
        ArrayList<SelectionRule> rules = new ArrayList<>(purchasedRules);
        rules.addAll(pendingRules);
        ArrayList<SelectionRule> result = new ArrayList<>();
        for (SelectionRule r : rules) {
            if (!r.contains(info)) {
                continue;
            }
            if (!r.product.isInstalled()) {
                continue;
            }
            result.add(r);
        }
        return result;
    }

    /**
     * Returns the first rule whose product equals the given one, preferring purchased rules, or
     * null when none matches.
     */
    public final SelectionRule findRule(DictionaryInfo product) {
        ArrayList<SelectionRule> rules = new ArrayList<>(purchasedRules);
        rules.addAll(pendingRules);
        for (SelectionRule r : rules) {
            if (r.product.equals(product)) {
                return r;
            }
        }
        return null;
    }

    // the products that have a rule, purchased rules first
    public final ArrayList<DictionaryInfo> getEntries() {
        ArrayList<DictionaryInfo> products = new ArrayList<>();
        for (SelectionRule r : purchasedRules) {
            products.add(r.product);
        }
        // Pending products already present are skipped, while duplicates within the purchased list
        // are kept.
        for (SelectionRule r : pendingRules) {
            if (!products.contains(r.product)) {
                products.add(r.product);
            }
        }
        return products;
    }

    /** True when the catalog defines no selection rule at all. */
    public final boolean isEmpty() {
        return purchasedRules.isEmpty() && pendingRules.isEmpty();
    }
}
