/*
 * Lists the four sort orders, alphabet or date, each ascending or descending, with their label and
 * icon resources. fromIndex maps a position back to an order.
 */
package com.torvibex.dictionary;

import com.quaridex.container.R;
import com.evrivo.branding.BrandSpecs;

public enum SortOrder {
    ALPHABET_SORT_ASC(R.string.order_alphabet_asc, R.drawable.sort_alph_asc),
    ALPHABET_SORT_DESC(R.string.order_alphabet_desc, R.drawable.sort_alph_desc),
    DATE_SORT_ASC(R.string.order_date_asc, R.drawable.sort_date_asc),
    DATE_SORT_DESC(R.string.order_date_desc, R.drawable.sort_date_desc);

    public final int labelRes;
    public final int iconRes;

    SortOrder(final int labelRes, final int iconRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }

    static SortOrder fromIndex(final int index) {

        final SortOrder[] vals = SortOrder.values();
        // An out-of-range index, such as -1 or 4, falls back to the brand's default sort mode.
        // Valid indexes are positions in values(), so reordering the constants changes what each
        // index means.
        if (index < 0 || index >= vals.length) {
            return BrandSpecs.getInstance().getSortMode();
        }

        return vals[index];
    }
}
