/*
 * Hosts the flashcard settings screen around an FCSettingsFragment taken from its layout. Choosing
 * a card box opens FCDetailSettingsActivity for that box, and any data change finishes this
 * activity. A returning result with request code 42 makes the fragment reload its cards. The
 * action bar gets an Up button, a title and, unless the brand supplies its own, a branded icon.
 */
package com.quaridex.container.flashcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;

public class FCSettingsActivity extends ActionBarActivity implements CardSelectionListener, SelectionModeListener {

    private FCSettingsFragment settingsFragment;

    /**
     * Starts the screen for a result with request code 4242.
     */
    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, FCSettingsActivity.class),
                4242);
    }

    @Override
    public final void onCardChosen(FlashCardBox cardBox) {
        // navigate to details
        FCDetailSettingsActivity.start(this, cardBox.getId());
    }

    /**
     * Selection mode changes are ignored.
     */
    @Override
    public final void onSelectionModeChanged(SelectionMode mode) {
    }

    @Override
    public final void onDataChanged() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 42 triggers a reload of the fragment's cards.
        if (requestCode == 42) {
            settingsFragment.refreshCards();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the same centred spacer weight as onCreate after a configuration change.
        TabletUtils.applySpacerWeight(FCSettingsActivity.this,
                R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutInflater().inflate(R.layout.mflashcard_settings_activity, null));

        TabletUtils.applySpacerWeight(FCSettingsActivity.this,
                R.dimen.left_right_spacer_weight_center);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        // The branded icon is set only when the brand does not use its own icon.
        if (!BrandSpecs.getInstance().usesBrandIcon(this)) {
            getSupportActionBar().setIcon(LaunchApplication.getIconProvider().getBrandedResourceId(getResources(), getPackageName()));

        }
        getSupportActionBar().setTitle(R.string.flashcard_main_settings);

        // onActivityResult relies on this reference.
        settingsFragment = (FCSettingsFragment) getSupportFragmentManager().findFragmentById(
                R.id.settings_fragment);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // When the license check fails, every item counts as handled, including Up.
        if (!FCMainActivity.checkLicense(this))  {
            result = true;
        } else if (android.R.id.home == item.getItemId()) {
                    finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the license check on every resume.
        if (!FCMainActivity.checkLicense(this)) {
            return;
        }
    }

}
