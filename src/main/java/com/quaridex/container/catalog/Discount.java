/*
 * Pair of product codes that DiscountLink parses from a discount string of the form first
 * if-bought second.
 */
package com.quaridex.container.catalog;

public final class Discount {
	String firstCode;
	String secondCode;

	public Discount(String firstCode, String secondCode) {
		this.firstCode = firstCode;
		this.secondCode = secondCode;
	}
}
