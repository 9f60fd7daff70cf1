/*
 * Product-list dialog that acts on its own buttons and on cancel. Neutral opens the
 * restore-purchases FAQ screen, while positive and cancel both open the dictionary management
 * drawer for the first listed product. The base class calls onResult before the activity listener
 * and the broadcast, so this navigation starts first.
 */
package com.quaridex.container.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.restorepurchasesfaq.RestorePurchasesFAQActivity;
import com.torvibex.ActionBarActivity;

public class PurchasedProductsDialog extends CommonDialogProductList {

    @Override
    protected final void onResult(int resultCode) {
        switch(resultCode) {
            case DialogInterface.BUTTON_NEUTRAL:
                // The FAQ activity is started with the boolean extra "gmob" set to true.
                startActivity(new Intent(getContext(), RestorePurchasesFAQActivity.class).
                        putExtra("gmob", true));
                break;
            case DialogInterface.BUTTON_POSITIVE:
                openManageScreen();
                break;
        }
    }

    private void openManageScreen() {
        // Navigation happens only when the host is an ActionBarActivity, and it reads productIds
        // index 0, so the list must hold at least one id.
        if (getActivity() instanceof ActionBarActivity)
            DrawerLauncher.navigateOrDefer(
                    null,
                    (ActionBarActivity) getActivity(),
                    DrawerType.MY_DICTIONARIES_MANAGE,
                    Catalog.getInstance().getProductById(getListArgs().productIds.get(0)));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The cancel broadcast is sent first, then the same navigation as the positive button.
        super.onCancel(dialog);
        openManageScreen();
    }
}
