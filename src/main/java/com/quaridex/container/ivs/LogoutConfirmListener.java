/*
 * Logs out when Yes is tapped in the logout dialog: it stores a delete request for the current
 * user, clears the stored user, removes every purchase and then notifies pending listeners.
 */
package com.quaridex.container.ivs;

import android.view.View;

import com.quaridex.container.Discounts;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.model.User;

final class LogoutConfirmListener implements View.OnClickListener {

    final LogoutDialog dialog;
    final ActionBarActivity activity;
    final ApplicationHelper helper;

    LogoutConfirmListener(LogoutDialog dialog, ActionBarActivity activity, ApplicationHelper helper) {
        this.dialog = dialog;
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();

        // The user is loaded for the delete request before User.clear runs on the same helper.
        IvsManager.storeDeleteRequest(activity.getApplication(), helper, User.load(helper));

        User.clear(helper);

        for (final DictionaryInfo purchase : Discounts.getPurchases()) {
            Discounts.removePurchase(purchase);
        }

        IvsManager.anyListenerPending();
    }

}
