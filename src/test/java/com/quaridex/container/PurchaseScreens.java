package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.dictionary.Start;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the purchase tests: start the app, follow its routes, read screens and dialogs. */
final class PurchaseScreens {
    static final String PAID = "sample_en_de_plus";

    private PurchaseScreens() {
    }

    static void settle() {
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Starts the app as the launcher does and returns the screen Start opens. */
    static Activity startApp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Start.class.getName());
        Activity start = Robolectric.buildActivity(Start.class, launch).setup().get();
        settle();
        return follow(start);
    }

    /** Builds the activity the given one started last, with the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        for (int i = 0; next == null && i < 10; i++) {
            settle();
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null)
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app started as the launcher does, then the paid product's page opened with the intent the
     * catalog sends for a tapped product (CatalogoActivity.onItemTapped).
     */
    static ProductActivity openPaidProduct() {
        Activity tabs = startApp();
        return openPage(new Intent(tabs, ProductActivity.class).putExtra("product_id", PAID));
    }

    /** The page as the words screen's product list opens it (ProductClickListener): with a restore button. */
    static ProductActivity openPaidProductToRestore() {
        Activity tabs = startApp();
        return openPage(new Intent(tabs, ProductActivity.class).putExtra("product_id", PAID)
                .putExtra("as_child", true).putExtra("can_restore_purchase", true));
    }

    private static ProductActivity openPage(Intent intent) {
        ProductActivity page = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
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
        settle();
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

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }
}
