package com.quaridex.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evrivo.branding.BrandSpecs;
import com.quaridex.container.catalog.Catalog;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.EvriVoTabActivity;
import com.torvibex.dictionary.Start;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** The app's own routes to the settings, news and info screens, for the screen tests. */
final class ScreenRoutes {

    private ScreenRoutes() {
    }

    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Starts the app as the launcher does and returns the screen Start opens. */
    static EvriVoTabActivity startApp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Start.class.getName());
        Activity start = Robolectric.buildActivity(Start.class, launch).setup().get();
        for (int i = 0; i < 50 && shadowOf(start).peekNextStartedActivity() == null; i++)
            settle();
        return (EvriVoTabActivity) follow(start);
    }

    /** Builds the activity the given one started last. */
    static Activity follow(Activity from) {
        return followed(from).get();
    }

    /** Builds the activity the given one started last; its controller drives its life cycle. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> followed(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<Activity> controller = Robolectric.buildActivity(type, next).setup();
            settle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Selects a tab of the tab screen and returns the activity it shows; where the tab host could
     * not start it, builds the tab's content intent as the tab screen does.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openTab(EvriVoTabActivity tabs, String tag, Class<T> content) {
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        settle();
        Activity shown = tabs.getCurrentActivity();
        if (shown == null)
            shown = Robolectric.buildActivity(content, new Intent(tabs, content)).setup().get();
        settle();
        return (T) shown;
    }

    /** Taps a drawer entry of the host as the user does and lets the drawer close. */
    static void tapDrawer(MainNavDrawerActivity host, DrawerType type) {
        NavDrawer drawer = host.getDrawerController();
        ExpandableListView list = drawer.drawerList;
        for (int g = 0; g < drawer.adapter.getGroupCount(); g++) {
            if (drawer.adapter.getGroupItem(g).type == type) {
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                closeDrawer(drawer);
                return;
            }
            for (int c = 0; c < drawer.adapter.getChildrenCount(g); c++) {
                if (drawer.adapter.getChildItem(g, c).type == type) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    closeDrawer(drawer);
                    return;
                }
            }
        }
        throw new AssertionError("no drawer entry " + type);
    }

    private static void closeDrawer(NavDrawer drawer) {
        settle();
        if (drawer.drawerList.getTag() instanceof Runnable)
            drawer.drawerToggle.onDrawerClosed(drawer.drawerList);
        settle();
    }

    /** Clicks the row (or view) that shows the given text. */
    static void tapRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null)
            throw new AssertionError("no row " + text + " in\n" + texts(activity.getWindow().getDecorView()));
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
        settle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** What the first web view of the screen was given to show: its data, else its URL. */
    static String page(Activity activity) {
        WebView web = webView(activity.getWindow().getDecorView());
        if (web == null)
            throw new AssertionError("no web view in\n" + texts(activity.getWindow().getDecorView()));
        ShadowWebView shadow = shadowOf(web);
        if (shadow.getLastLoadDataWithBaseURL() != null)
            return shadow.getLastLoadDataWithBaseURL().data;
        if (shadow.getLastLoadData() != null)
            return shadow.getLastLoadData().data;
        return shadow.getLastLoadedUrl();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The visible texts of a view tree, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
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

    /**
     * The shipped catalog as Catalog reads it, naming another brand, with the bundled product only,
     * under another product code.
     */
    static void feedCatalog(String brand, String code) throws Exception {
        field(Catalog.class, "instance").set(null, null);
        Catalog catalog = Catalog.getInstance();
        JSONObject json = new JSONObject(String.valueOf(field(Catalog.class, "catalogJson").get(catalog)));
        json.put("brand", brand);
        json.put("products", new JSONObject().put(code, json.getJSONObject("products").getJSONObject("sample_en_de")));
        field(Catalog.class, "catalogJson").set(catalog, json);
        field(Catalog.class, "brand").set(catalog, brand);
    }

    /** The next start reads the shipped catalog and picks its brand again. */
    static void dropCatalog() throws Exception {
        field(Catalog.class, "instance").set(null, null);
        field(Catalog.class, "singleProductCache").set(null, null);
        field(BrandSpecs.class, "instance").set(null, null);
        ProductSelector.clearSelected();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
