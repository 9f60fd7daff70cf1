/*
 * Shows one catalog product and keeps the page in step with downloads. onAttach resolves the
 * product from the activity's "product_id" extra and decides whether the page stands alone.
 * onCreateView fills the fixed parts: icon, title and about text. Between onResume and onPause the
 * fragment is registered with DictionaryDownloadManager, and every download event runs the shared
 * ProductViewUpdater, which redraws the state-dependent parts. Product may be null, and each step
 * that uses it checks for that first.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.event.DownloadEvent;
import com.quaridex.container.event.DownloadEventSource;
import com.torvibex.ActionBarActivity;

/**
 * The product page: title, about text, state, buy/download/launch buttons of one catalog product
 * (extra "product_id"). ProductViewUpdater fills it from the product's current state.
 */
public class ProductFragment extends Fragment implements DownloadEventSource {
    /**
     * Kept as the ActionBarActivity cast from onAttach; attaching to any other activity fails with
     * a ClassCastException.
     */
    ActionBarActivity activity;
    /**
     * Null when the catalog has no product for the id or no id was given; the view then keeps its
     * layout defaults.
     */
    DictionaryInfo product;
    /** Opened on its own (not from the drawer): leaving it goes back to the caller. */
    boolean standalone;
    /**
     * The inflated product layout; the updater and the page's other handlers share the views
     * through this and manageView.
     */
    View contentView;
    View manageView;
    /**
     * A single updater instance serves both the resume refresh and every download event, so both
     * redraw the page the same way.
     */
    final Runnable downloadListener = new ProductViewUpdater(this);

    /**
     * formatText is given "\n" as its separator, and oneLine then turns each newline into a space.
     * For example, a two-part title "A\nB" becomes "A B". A null title is passed to setText
     * unchanged.
     */
    public static void setProductTitle(DictionaryInfo product, TextView view, boolean oneLine) {
        String title = product.formatText("\n", true);
        view.setText(oneLine && title != null ? title.replace('\n', ' ') : title);
    }

    /** Puts a home screen shortcut that opens the product's dictionary. */
    public static void createShortcut(Activity activity, DictionaryInfo product) {
        // The launcher starts this intent from outside the app. It therefore names CatalogActivity
        // directly, uses ACTION_MAIN, and carries the product id plus "force" for CatalogActivity
        // to read.
        Intent open = new Intent(activity.getApplicationContext(), CatalogActivity.class)
                .setAction(Intent.ACTION_MAIN)
                .putExtra("product_id", product.code)
                .putExtra("force", true);
        // A launcher broadcast that the home screen may or may not handle; no result comes back,
        // so the caller cannot tell whether the shortcut was placed.
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, open)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, product.formatText(" ", true))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, product.getAppResourceId()));
        activity.sendBroadcast(install);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (ActionBarActivity) context;
        product = Catalog.getInstance().getProductById(context.getIntent().getStringExtra("product_id"));
        // Only a ProductActivity opened as a child counts as standalone; the same fragment inside
        // any other activity never does.
        standalone = context instanceof ProductActivity && ((ProductActivity) context).isOpenedAsChild();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.product_fragment, container, false);
        // Without a product, the icon, name and description stay as the layout defines them.
        if (product != null) {
            ((ImageView) contentView.findViewById(R.id.icon)).setImageResource(product.getAppResourceId());
            setProductTitle(product, (TextView) contentView.findViewById(R.id.name), false);
            ((TextView) contentView.findViewById(R.id.description)).setText(Catalog.getInstance().getProductAbout(product));
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with removal in onPause, so events reach the page only while it
        // is visible.
        DictionaryDownloadManager.getInstance().addListener(this);
        if (product != null) {
            // Events that happened while the page was paused were never delivered, so the page
            // redraws once on resume to catch up.
            downloadListener.run();
        }
    }

    @Override
    public void onPause() {
        DictionaryDownloadManager.getInstance().removeListener(this);
        super.onPause();
    }

    /** A download's state changed: the page shows the product's new state. */
    @Override
    public void onDownloadEvent(DownloadEvent event) {
        // An event can arrive when the fragment has no view, and the updater needs one, so such
        // events are dropped.
        if (product != null && getView() != null) {
            downloadListener.run();
        }
    }
}
