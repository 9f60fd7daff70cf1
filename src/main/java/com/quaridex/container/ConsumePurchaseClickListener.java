/*
 * Test-menu handler that consumes the purchase of the catalog's single product through
 * PurchaseRestorer, then closes the dialog. TestModeDialog attaches it only when that product is
 * of the in-app kind.
 */
package com.quaridex.container;

import android.view.View;

import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;

import java.util.ArrayList;
import java.util.Collections;

final class ConsumePurchaseClickListener implements View.OnClickListener {
    final TestModeDialog owner;
    final ActionBarActivity activity;
    final DictionaryInfo purchase;

    ConsumePurchaseClickListener(TestModeDialog owner, ActionBarActivity activity, DictionaryInfo purchase) {
        this.owner = owner;
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public final void onClick(View v) {
        // The one product code is wrapped in an ArrayList because consume is handed a list of
        // codes.
        PurchaseRestorer.getInstance().consume(activity, new ArrayList<String>(Collections.singleton(purchase.code)));
        owner.dismiss();
    }

}
