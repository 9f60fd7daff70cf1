package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.quaridex.container.ScreenRoutes.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the purchase tests: open the paid product's page, buy through the store, read and press dialogs. */
final class PurchaseScreens {
    static final String PAID = "sample_en_de_plus";

    private PurchaseScreens() {
    }

    /**
     * The app started as the launcher does, then the paid product's page opened with the intent the
     * catalog sends for a tapped product (CatalogoActivity.onItemTapped).
     */
    static ProductActivity openPaidProduct() {
        Activity tabs = startApp();
        return openPage(new Intent(tabs, ProductActivity.class).putExtra("product_id", PAID));
    }

    /**
     * The demo button of the page, which the app opened over the tab screen: returns the words screen
     * the app opens for the demo (its start clears the task, as on a device).
     */
    static Activity openDemo(ProductActivity page) {
        shadowOf(page).setIsTaskRoot(false);
        page.findViewById(R.id.demo).performClick();
        return follow(page);
    }

    /** The page as the words screen's product list opens it (ProductClickListener): with a restore button. */
    static ProductActivity openPaidProductToRestore() {
        Activity tabs = startApp();
        return openPage(new Intent(tabs, ProductActivity.class).putExtra("product_id", PAID)
                .putExtra("as_child", true).putExtra("can_restore_purchase", true));
    }

    /**
     * The screen's resources load framework drawables (the progress dialog's spinner) by class name
     * through their class loader, which here is the JVM's, where android-all lies uninstrumented:
     * point it at the sandbox's.
     */
    static void useSandboxClassLoader(Activity activity) {
        try {
            java.lang.reflect.Field loader = android.content.res.Resources.class.getDeclaredField("mClassLoader");
            java.lang.reflect.Field inflater = android.content.res.Resources.class.getDeclaredField("mDrawableInflater");
            loader.setAccessible(true);
            inflater.setAccessible(true);
            for (android.content.res.Resources resources : new android.content.res.Resources[] {activity.getResources(),
                    activity.getApplication().getResources(), activity.getBaseContext().getResources()}) {
                loader.set(resources, android.graphics.drawable.Drawable.class.getClassLoader());
                inflater.set(resources, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ProductActivity openPage(Intent intent) {
        ProductActivity page = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        useSandboxClassLoader(page);
        settle();
        return page;
    }

    /** Runs the purchase screen the page started and hands its result back to the page. */
    static void buyThroughStore(Activity page) {
        settle();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        if (request == null)
            throw new AssertionError("no purchase started");
        Activity store = Robolectric.buildActivity(com.torvibex.vending.PurchaseActivity.class, request.intent).setup().get();
        for (int i = 0; i < 80 && !store.isFinishing(); i++)
            settle(250);
        if (!store.isFinishing())
            throw new AssertionError("the purchase screen did not finish");
        shadowOf(page).receiveResult(request.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        settle();
    }

    static Activity navigate(Activity host, DrawerType screen, Object payload) {
        DrawerLauncher.performNavigation(host, screen, payload);
        settle();
        return host;
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Presses the button with the given id on the dialog in front. */
    static void pressDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog == null ? null : dialog.findViewById(id);
        if (button == null)
            throw new AssertionError("no such button on the dialog in front");
        button.performClick();
        settle();
    }
}
