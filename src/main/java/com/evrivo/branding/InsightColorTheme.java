/*
 * Theme selector for the phrasebook branding. It gives the view with id wvd the insight_new_color
 * background and hands every other view to the parent theme logic. The themes passed to the
 * constructor go straight to the parent.
 */
package com.evrivo.branding;

import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.Theme;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.util.ResourceUtils;

final class InsightColorTheme extends ThemeSelector {
    final PhrasebookBranding owner;

    InsightColorTheme(PhrasebookBranding ownerBrand, Theme... varArgs) {
        super(varArgs);
        this.owner = ownerBrand;
    }

    @Override
    public final ThemeSelector applyThemeBackground(View view) {
        ThemeSelector response = this;
        if(R.id.wvd == view.getId()) {
            view.setBackgroundColor(view.getContext().getResources().getColor(ResourceUtils.getColorId("insight_new_color")));
        } else {
            response = super.applyThemeBackground(view);
        }
        return response;
    }
}
