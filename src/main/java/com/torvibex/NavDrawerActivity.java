/*
 * Activity base that scans its drawers by index until the first missing layout or view, to report
 * whether any drawer is open and to close all of them on back. Menu selection tries the screen's
 * onOptionsItemSelected2 before the inherited handling. The refresh hooks are empty here and are
 * filled in by subclasses.
 */
package com.torvibex;

import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;
import com.quaridex.container.R;
import com.quaridex.container.TrialManager;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;

/**
 * A screen with side drawers. Drawer 0 is the navigation drawer of the layout; subclasses may
 * add more by index.
 */
public abstract class NavDrawerActivity extends ActionBarActivity {

    protected DrawerLayout getDrawerLayout(int index) {
        // A subclass that adds drawers must return null for the first unused index, because the
        // scans below stop only there.
        return index == 0 ? (DrawerLayout) findViewById(R.id.drawer_layout) : null;
    }

    protected View getDrawerView(int index) {
        return index == 0 ? findViewById(R.id.left_drawer) : null;
    }

    public final boolean isDrawerOpen() {
        // With one drawer, index 0 is checked, index 1 yields null, and the answer is false unless
        // drawer 0 was open.
        for (int i = 0; ; i++) {
            DrawerLayout layout = getDrawerLayout(i);
            View view = getDrawerView(i);
            if (layout == null || view == null)
                return false;
            if (layout.isDrawerOpen(view))
                return true;
        }
    }

    /** Back closes the open drawers; the key is then consumed. */
    protected final boolean handleDrawerKey(int keyCode) {
        // Other keys, and back with every drawer closed, are left for the caller to handle.
        if (keyCode != KeyEvent.KEYCODE_BACK || !isDrawerOpen())
            return false;
        for (int i = 0; ; i++) {
            DrawerLayout layout = getDrawerLayout(i);
            View view = getDrawerView(i);
            if (layout == null || view == null)
                return true;
            // Every drawer is closed whether open or not; reaching the first missing index reports
            // the key as consumed.
            layout.closeDrawer(view);
        }
    }

    protected final boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Reaches the inherited onKeyDown directly, skipping any subclass override of it.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The screen's own items win; the inherited handler sees only the items it returned false
        // for.
        return onOptionsItemSelected2(item) || super.onOptionsItemSelected(item);
    }

    /** The screen's own menu items. */
    public boolean onOptionsItemSelected2(MenuItem item) {
        return false;
    }

    public void onDrawerClosedRefresh() {
        updateTitle();
        updateCustomActionBar();
    }

    public void onDrawerOpenedView(View drawerView) {
        updateCustomActionBar();
    }

    protected void updateTitle() {
    }

    protected void updateCustomActionBar() {
    }

    protected void applyBrandViews() {
    }

    protected String getWordListTitle() {
        // A null title becomes the text "null".
        return String.valueOf(getTitle());
    }

    public int getColumnCount() {
        return BrandSpecs.getInstance().getColumnCount();
    }

    protected final boolean isChildActivity() {
        return !isTaskRoot();
    }

    /** A product opened for its trial goes back to its catalog page once the trial is over. */
    protected final void onTrialExpired() {
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // All three must hold: there is a current product, this is a promo build, and the trial is
        // no longer available for that product.
        if (product != null && LaunchApplication.isPromoVersion() && !TrialManager.getInstance().isAvailableFor(product))
            DrawerLauncher.navigateOrDefer(null, this, DrawerType.MY_DICTIONARIES_PRODUCT, product);
    }
}
