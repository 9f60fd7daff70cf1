/*
 * Orders products so installed ones come first, then ones available for download, then the rest,
 * each tier by ascending catalog position. Priority tiers are offset by multiples of the product
 * count given at construction.
 */
package com.quaridex.container.catalog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

final class ProductSorter implements Comparator {
	private final int count;
	private boolean ascending;

	ProductSorter(int count) {
		this.count = count;
	}

	/**
	 * With count 5, an installed product at position 1 scores 9, a downloadable one at position 0
	 * scores 5, and any other at position 2 scores -2. The tiers stay apart only while positions
	 * are below count.
	 */
	private int priorityOf(DictionaryInfo product) {
		if (ascending) {
			if (product.isInstalled()) {
				return (this.count * 2) - product.getPosition();
			}
			if (product.isAvailableForDownload()) {
				return this.count - product.getPosition();
			}
		}
		return 0 - product.getPosition();
	}

	/**
	 * Sorts the given list in place and returns it. If Collections.sort rejects the comparator
	 * with IllegalArgumentException, the sort is retried up to three more times, and then the list
	 * is returned in whatever order it holds.
	 */
	public final ArrayList<DictionaryInfo> sort(ArrayList<DictionaryInfo> products) {
		int i = 0;
		ascending = true;
		while (true) {
			try {
				Collections.sort(products, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				// retry a limited number of times
				if (i < 3) {
					i += 1;
					continue;
				}
			}
			return products;
		}
	}

	@Override
	public final int compare(Object o1, Object o2) {
		// Higher priority sorts first.
		return priorityOf((DictionaryInfo) o2) - priorityOf((DictionaryInfo) o1);
	}
}
