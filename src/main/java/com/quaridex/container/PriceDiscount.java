/*
 * Pairs two prices and derives a whole-number percent. It is 0 when the prices are equal, when
 * either is zero, or when original/discounted*100 is below 1.
 */
package com.quaridex.container;

public final class PriceDiscount {
    public final Price original;
    public final Price discounted;
    public final int percent;

    public PriceDiscount(Price original, Price discounted) {
        this.original = original;
        this.discounted = discounted;
        if (original.price == discounted.price
                || original.price == 0
                || discounted.price == 0
                || (original.price / discounted.price) * 100 < 1) {
            percent = 0;
        } else {
            // rounded down to a multiple of 5
            double value = 100 - (original.price / discounted.price) * 100;
            // Example: original 1 and discounted 8 give 100 - 12.5 = 87.5; subtracting 87.5 % 5 =
            // 2.5 leaves 85.
            percent = (int) (value - value % 5);
        }
    }
}
