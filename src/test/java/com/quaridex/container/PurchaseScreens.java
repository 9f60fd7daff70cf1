/*
 * Shared steps for the purchase tests. They open the paid product's page, start its demo, run the
 * purchase screen the page started and pass its result back, and read or press the dialog in
 * front. buyThroughStore expects a purchase screen already started for a result. The dialog
 * helpers act on the latest dialog that ShadowDialog recorded.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.quaridex.container.ScreenRoutes.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the purchase tests: open the paid product's page, buy through the store, read and press dialogs. */
final class PurchaseScreens {
    /**
     * Product id used both to open the page and in the tests' checks of its lock state.
     */
    static final String PAID = "sample_en_de_plus";

    private PurchaseScreens() {
    }

    /** The paid product's page, as the settings tab's drawer, the catalog and its row lead to it. */
    static ProductActivity openPaidProduct() {
        ProductActivity page = openProduct(openCatalog(), PAID);
        useSandboxClassLoader(page);
        return page;
    }

    /**
     * The demo button of the page, which the app opened over the tab screen: returns the words screen
     * the app opens for the demo (its start clears the task, as on a device).
     */
    static Activity openDemo(ProductActivity page) {
        // The page was opened over the tab screen, so it is marked as not the root of its task
        // before the demo starts.
        shadowOf(page).setIsTaskRoot(false);
        tap(page.findViewById(R.id.demo));
        return follow(page);
    }

    /** Runs the purchase screen the page started and hands its result back to the page. */
    static void buyThroughStore(Activity page) {
        settle();
        // The page must have started the purchase screen for a result; with none queued the helper
        // fails at once.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        if (request == null)
            throw new AssertionError("no purchase started");
        Activity store = Robolectric.buildActivity(com.torvibex.vending.PurchaseActivity.class, request.intent).setup().get();
        // At most 80 rounds of settle(250) wait for the purchase screen to finish; its result code
        // and intent are then handed to the page through receiveResult.
        for (int i = 0; i < 80 && !store.isFinishing(); i++)
            settle(250);
        if (!store.isFinishing())
            throw new AssertionError("the purchase screen did not finish");
        shadowOf(page).receiveResult(request.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        settle();
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog is showing, so a contains check on it fails and
        // prints the empty text.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Presses the button with the given id on the dialog in front. */
    static void pressDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing dialog and a missing button both end in the same assertion error.
        View button = dialog == null ? null : dialog.findViewById(id);
        if (button == null)
            throw new AssertionError("no such button on the dialog in front");
        tap(button);
        settle();
    }
}
