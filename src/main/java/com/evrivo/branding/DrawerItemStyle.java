/*
 * Paints drawer rows with a selector background and a default text colour for labels. While
 * pressed, the background shows a colour looked up by resource name; in every other state it shows
 * the given colour. The static selector builder is public, so the adapters can reuse it without
 * creating a styler.
 */
package com.evrivo.branding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;
import android.widget.TextView;

import com.quaridex.container.ViewStyler;
import com.quaridex.container.util.ResourceUtils;

public final class DrawerItemStyle extends ViewStyler {

    private final int color;

    public DrawerItemStyle(int color) {
        this.color = color;
    }

    public static Drawable createSelectorDrawable(int color) {
        StateListDrawable drawable = new StateListDrawable();

        int selectColor = ResourceUtils.getColorByName("cambridge_list_selected_color");
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(selectColor));

        // The wild card matches every state, so it has to come after the pressed entry. A
        // StateListDrawable uses the first state that matches, and a wild card placed first would
        // hide the pressed colour.
        drawable.addState(StateSet.WILD_CARD, new ColorDrawable(color));

        return drawable;
    }

    @Override
    public final void styleView(View view) {
        view.setBackgroundDrawable(createSelectorDrawable(color));
    }

    @Override
    public final void styleTextView(TextView view) {
        view.setTextColor(ResourceUtils.getColorByName("cambridge_text_def_color"));
    }

}
