/*
 * Lists four availability states; matchesAny is true when this constant is among the given values
 * and false for none.
 */
package com.quaridex.container;

public enum AvailabilityStatus {
	MISSED, ASSETS, DOWNLOADED, DOWNLOADING;

	public final boolean matchesAny(AvailabilityStatus ... values) {
		for (int i = 0; i < values.length; i++) {
			if (this == values[i]) return true;
		}
		return false;
	}
}
