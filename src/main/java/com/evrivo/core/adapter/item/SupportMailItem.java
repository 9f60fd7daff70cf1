/*
 * A click builds a mailto URI from the brand's support address and starts the brand's mail intent.
 */
package com.evrivo.core.adapter.item;

import android.app.Activity;

import com.evrivo.branding.BrandSpecs;

/**
 * Row that writes a mail to the brand's support address.
 */
public final class SupportMailItem extends TextItem {

    public SupportMailItem(Activity activity, String title) {
        super(activity, title);
    }

    @Override
    public void onClick() {
        String address = BrandSpecs.getInstance().getSupportEmail();
        // A null address gives the bare "mailto:" URI, so the mail intent still starts, with no
        // recipient.
        activity.startActivity(BrandSpecs.getInstance().getMailIntent(activity, "mailto:" + (address == null ? "" : address)));
    }
}
