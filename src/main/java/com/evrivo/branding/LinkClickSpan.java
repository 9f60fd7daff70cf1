/*
 * Clickable text span that opens OaldBranding's upgrade steps with the clicked view's context.
 */
package com.evrivo.branding;

import android.text.style.ClickableSpan;
import android.view.View;

final class LinkClickSpan extends ClickableSpan {

    public LinkClickSpan() {
    }

    @Override
    public final void onClick(View view) {
        OaldBranding.showUpgradeSteps(view.getContext());
    }
}
