package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.dictionary.Start;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the purchase tests: start the app, follow its routes, read screens and dialogs. */
final class PurchaseScreens {
    static final String PAID = "sample_en_de_plus";
    /** The screens follow built since the app started, ended when the app clears its task. */
    private static final List<ActivityController<?>> task = new ArrayList<>();

    private PurchaseScreens() {
    }

    static void settle() {
        settle(500);
    }

    /** Idles the main looper for the given time, so background work the app started can report back. */
    static void settle(long millis) {
        for (long i = 0; i < millis / 20; i++) {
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
        task.clear();
        Activity start = Robolectric.buildActivity(Start.class, launch).setup().get();
        settle();
        return follow(start);
    }

    /**
     * Builds the activity the given one started last, with the intent it sent. An intent that clears
     * the task ends the screens built before it, as on a device.
     */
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
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<?> screen : task)
                    screen.pause().stop().destroy();
                task.clear();
            }
            ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
            task.add(screen);
            T activity = screen.get();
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

    /** Taps the drawer entry of the given type on a drawer screen, as the user does. */
    static void tapDrawer(com.torvibex.MainNavDrawerActivity host, DrawerType type) {
        NavDrawer drawer = host.getDrawerController();
        android.widget.ExpandableListView list = drawer.drawerList;
        for (int g = 0; g < drawer.adapter.getGroupCount(); g++) {
            if (drawer.adapter.getGroupItem(g).type == type) {
                list.performItemClick(null, list.getFlatListPosition(
                        android.widget.ExpandableListView.getPackedPositionForGroup(g)), g);
                settle();
                return;
            }
            for (int c = 0; c < drawer.adapter.getChildrenCount(g); c++) {
                if (drawer.adapter.getChildItem(g, c).type == type) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(
                            android.widget.ExpandableListView.getPackedPositionForChild(g, c)), c);
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no drawer entry " + type);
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

    /** Presses the button with the given id on the dialog in front. */
    static void pressDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog == null ? null : dialog.findViewById(id);
        if (button == null)
            throw new AssertionError("no such button on the dialog in front");
        button.performClick();
        settle();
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
