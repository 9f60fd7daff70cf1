// Stand-in for the PONS picture dictionary's reorderable grid: a GridLayout without drag reordering.
package com.pons.bildwoerterbuch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

public class ReorderGridLayout extends GridLayout {
    public ReorderGridLayout(Context context) {
        super(context);
    }

    public ReorderGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
