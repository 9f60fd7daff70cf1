/*
 * Holds a title view and an optional subtitle. A root that is itself a TextView serves as the
 * title with no subtitle; otherwise both are looked up inside it. The root starts hidden in either
 * case.
 */
package com.quaridex.container.purchase;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quaridex.container.R;

public final class TitleViews {
    public final View root;
    public final TextView title;
    @Nullable public final TextView subtitle;

    public TitleViews(View root) {
        this.root = root;
        root.setVisibility(View.GONE);
        title = (TextView) (root instanceof TextView ? root : root.findViewById(R.id.text));
        subtitle = (TextView) (root instanceof TextView ? null : root.findViewById(R.id.text_extra));
    }
}
