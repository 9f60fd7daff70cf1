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
        // Navigation happens only when no download prompt is needed. In standalone mode it is
        // deferred through a pending action and then finish.
        if (!BrandSpecs.getInstance().shouldShowDownloadPrompt(owner.fragment.activity, LaunchApplication.getCurrentProduct())) {
            if (owner.fragment.standalone) {
                NavigationAction.setPendingWithData(NavigationAction.OPEN_MANAGE, null);
                owner.fragment.activity.finish();
            } else {
                DrawerLauncher.navigate(null, owner.fragment.activity, DrawerType.MY_DICTIONARIES_MANAGE);
            }
        }
    }

}
