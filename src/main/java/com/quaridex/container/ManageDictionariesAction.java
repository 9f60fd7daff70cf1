package com.quaridex.container;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;

final class ManageDictionariesAction implements Runnable {

    final ProductViewUpdater owner;

    ManageDictionariesAction(ProductViewUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Navigation happens only when the current product cannot be opened. In standalone mode
        // it is deferred through a pending action and then finish.
        if (!BrandSpecs.getInstance().canOpenFromIntent(owner.fragment.activity, LaunchApplication.getCurrentProduct())) {
            if (owner.fragment.standalone) {
                NavigationAction.setPendingWithData(NavigationAction.OPEN_MANAGE, null);
                owner.fragment.activity.finish();
            } else {
                DrawerLauncher.navigate(null, owner.fragment.activity, DrawerType.MY_DICTIONARIES_MANAGE);
            }
        }
    }

}
