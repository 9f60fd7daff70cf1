/*
 * Shows the demo-version dialog with three choices: buy the product, restore earlier purchases, or
 * cancel. Each button gets its own listener holding this dialog so that it can dismiss it.
 * restorePurchases picks the restore path from MarketType.current. It dismisses the dialog only
 * after a restore has started, so a missing account or network leaves the dialog open behind a
 * message.
 */
package com.quaridex.container;

import android.accounts.Account;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.MarketType;

public final class DemoDialog extends Dialog {
    public DemoDialog(ActionBarActivity activity) {
        super(activity, R.style.ContainerDialogTheme);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        View demoDialog = LayoutInflater.from(activity).inflate(R.layout.isdemo, null);

        demoDialog.findViewById(R.id.buy_product).setOnClickListener(new BuyProductClickListener(this, activity));
        demoDialog.findViewById(R.id.restore_products).setOnClickListener(new DialogActivityClickListener(this, activity));
        demoDialog.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener3(this));

        setContentView(demoDialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // Restores earlier purchases through the store the app is built for.
    static void restorePurchases(DemoDialog dialog, ActionBarActivity activity) {
        // Any market other than GOOGLE or SAMSUNG throws IllegalArgumentException.
        switch (MarketType.current) {
            case GOOGLE: {
                Account[] accounts = DeviceUtils.getAccounts(LaunchApplication.getInstance());
                // A null or empty account array skips the restore, shows the no-account message
                // below and returns with the dialog still open.
                if (accounts != null && accounts.length != 0) {
                    // Without a network the restore is not attempted; the message is shown and the
                    // dialog stays open.
                    if (!DeviceUtils.isNetworkAvailable(activity)) {
                        DialogUtils.showMessageDialog(activity,
                                activity.getBaseContext().getString(R.string.restore_purchasing_no_network_connection));
                        return;
                    }
                    PurchaseRestorer.getInstance().restorePurchases(activity, accounts);
                    break;
                }
                DialogUtils.showMessageDialog(activity, activity.getBaseContext().getString(R.string.restore_purchasing_no_account));
                return;
            }
            case SAMSUNG:
                // No account list is passed for this market.
                PurchaseRestorer.getInstance().restorePurchases(activity, (Account[]) null);
                break;
            default:
                throw new IllegalArgumentException();
        }
        dialog.dismiss();
    }

    /**
     * Returning false tells the framework that no search was started, so the search key does
     * nothing while this dialog is shown.
     */
    @Override
    public final boolean onSearchRequested() {
        return false;
    }
}
