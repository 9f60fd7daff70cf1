/*
 * Ties a discounted market product to the simple products it applies to. Catalog.loadProducts
 * calls link for each discounted product. link parses the product's discount text, finds the two
 * coded simple products, and sets a link on the first that points at the second. That link later
 * adjusts the first product's price and decides whether the offer can be used.
 */
package com.quaridex.container.catalog;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.quaridex.container.Discounts;
import com.quaridex.container.PriceDiscount;
import com.evrivo.branding.BrandSpecs;

public final class DiscountLink {
	private Discount discount;
	private DictionaryInfo product;
	private DictionaryInfo target;
	
	private DiscountLink(DictionaryInfo product, Discount discount, DictionaryInfo target) {
		this.product = product;
		this.discount = discount;
		this.target = target;
	}
	
	private static Discount parseDiscount(JSONObject jsonObject) {
		try {
			String genericData = jsonObject.optString(ProductOption.DISCOUNT.key);
			// Takes the first match of digits, if-bought, digits, with optional spaces, so "120
			// if-bought 45" gives first code 120 and second code 45. A missing or unmatched string
			// is logged and yields null.
			Matcher matcher = Pattern.compile("(\\d+){1}\\s*if-bought\\s*(\\d+){1}").matcher(genericData);
			String firstCode = null;
			String secondCode = null;
			if (matcher.find()) {
				firstCode = matcher.group(1);
				secondCode = matcher.group(2);
				return new Discount(firstCode, secondCode);
			}
			throw new IllegalStateException("Invalid discount data formatting in GenericData");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Nothing is linked unless both codes match simple products. The link is attached to the
	 * first-code product, with the second as its target.
	 */
	public static void link(ArrayList<DictionaryInfo> simpleProducts, DictionaryInfo product) {
		Discount discount = parseDiscount(product.getGenericData());
		if (discount != null) {
			DictionaryInfo first = null;
			for (DictionaryInfo d: simpleProducts) {
				if (first == null && d.code.equals(discount.firstCode)) {
					first = d;
					break;
				}
			}
			DictionaryInfo second = null;
			for (DictionaryInfo d: simpleProducts) {	
				if (second == null && d.code.equals(discount.secondCode)) {
					second = d;
					break;
				}
			}
			if (first != null && second != null) {
				first.setParent(new DiscountLink(product, discount, second));
			}
		}
	}
	
	/**
	 * Combines the discounted product's original price with the child's original price into a new
	 * PriceDiscount.
	 */
	public final PriceDiscount adjustPrice(PriceDiscount child) {
		PriceDiscount parent = Discounts.getDiscount(this.product);
		return new PriceDiscount(parent.original, child.original);
	}
	
	/**
	 * When the target is the discounted product itself, availability depends on the brand treating
	 * the offer as search only. Otherwise the required product must be owned in-app or come with
	 * the app (MARKET).
	 */
	public final boolean isAvailable() {
		if (this.discount.firstCode.equals(target.code)) {
			return BrandSpecs.getInstance().isSearchOnly(this.product.code);
		}
		return EnumSet.of(Discounts.IN_APP, Discounts.MARKET).contains(Discounts.of(this.target));
	}
	
	public final DictionaryInfo getProduct() {
		return this.product;
	}
}
