/*
 * Activity whose drawer controller is built by BrandSpecs after the content view exists, either
 * from a view the subclass supplies or from mdrawer_layout hosting a fragment. The controller
 * stays null until setupDrawer runs, so every lifecycle and menu override checks it before passing
 * events to its drawerToggle.
 */
package com.torvibex;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;

import com.quaridex.container.NavDrawer;
import com.quaridex.container.R;
import com.evrivo.branding.BrandSpecs;

/**
 * A drawer screen whose drawer is the brand's navigation drawer.
 */
public abstract class MainNavDrawerActivity extends NavDrawerActivity {

    private NavDrawer drawerController;

    public final NavDrawer getDrawerController() {
        return drawerController;
    }

    /** Builds the brand's drawer in the given layout, which holds the drawer_layout. */
    protected void setupDrawer(View contentView) {
        // Must run after setContentView, because the brand's drawer is built from views inside
        // contentView; applyBrandViews comes last, once the drawer exists.
        drawerController = BrandSpecs.getInstance().createDrawerHelper(this, contentView);
        BrandSpecs.getInstance().applyActionBarStyle(this);
        drawerController.attachListeners();
        drawerController.drawerToggle.syncState();
        applyBrandViews();
    }

    /** Shows the fragment (added once) in the content frame of the drawer layout, then builds the drawer. */
    protected final void setupDrawer(Bundle savedInstanceState, Fragment fragment) {
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        // On recreation the fragment manager restores the earlier fragment itself, and adding it
        // again would stack a second copy in content_frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
        }
        setupDrawer(contentView);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced again after state restoration so the toggle icon matches a drawer that was left
        // open before recreation.
        if (drawerController != null)
            drawerController.drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerController != null)
            drawerController.drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets first claim on items, so the home button works the drawer before the
        // screen's own menu handling runs.
        if (drawerController != null && drawerController.drawerToggle.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    /** True unless the activity's drawer is open. */
    public static boolean isNotDrawerBusy(FragmentActivity activity) {
        // Screens without this drawer, or whose drawer is not built yet, always count as not busy.
        if (!(activity instanceof MainNavDrawerActivity))
            return true;
        NavDrawer drawer = ((MainNavDrawerActivity) activity).getDrawerController();
        return drawer == null || !drawer.isDrawerOpen();
    }
}
