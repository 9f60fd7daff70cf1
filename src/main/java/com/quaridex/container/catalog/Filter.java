/*
 * Generic filter that copies, in source order, each item that the subclass's accepts method
 * approves into a new list, leaving the input collection unchanged.
 */
package com.quaridex.container.catalog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class Filter<T> {
    public final List<T> filter(Collection<T> sourceItems) {
        List<T> result = new ArrayList<>();
        for (T sourceItem : sourceItems) {
            if (this.accepts(sourceItem)) {
                result.add(sourceItem);
            }
        }
        return result;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    abstract boolean accepts(T item);
}
