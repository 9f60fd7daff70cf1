/*
 * Hosts a FCDetailSettingsFragment in ADD_CARDS mode with box id 0 and saves the card box whenever
 * the user leaves through Back or the Up button. onCreate inflates the layout, sets the spacer
 * weight, then finds or creates the fragment and attaches it under its class-name tag. The static
 * helper shows the brand-specific help dialog for choosing flashcards.
 */
package com.quaridex.container.flashcard.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.dialogs.CommonDialogText;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;

public class FCAddingCardsActivity extends ActionBarActivity {

    /**
     * Uses the fragment's activity as host; the dialog text comes from the brand's string
     * resource.
     */
    public static void showFlashcardInfoDialog(Fragment fragment) {
        CommonDialogText.showTitledText(fragment.getActivity(), fragment.getString(R.string.flashcard_dialog_what_to_do), fragment.getString(BrandSpecs.getInstance().getSelectFlashcardInfo()),
                DialogTag.FLASHCARD_ADDING_INFO_DIALOG);
    }

    /**
     * Set in onCreate and used by the Back and Up handlers to save the box.
     */
    private FCDetailSettingsFragment detailFragment;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TabletUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.mflashcard_detail_settings_activity, null);
        setContentView(view);
        TabletUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
        // The field is null on a new instance, so this looks up or creates the fragment.
        detailFragment = findDetailSettingsFragmentOrCreate(savedInstanceState, detailFragment);
        setupDetailFragment(detailFragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        // The branded icon is used only when the brand turns the back control off.
        if (!BrandSpecs.getInstance().isBackEnabled(this)) {
            getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().getBrandedResourceId(getResources(), getPackageName()));
        }
        getSupportActionBar().setTitle(R.string.translation_select_flashcard);
    }

    /**
     * Keeps a fragment passed in; otherwise, after a restore, it looks for one under the
     * class-name tag that setupDetailFragment registers; failing that, it creates a new one with
     * id 0 in ADD_CARDS mode.
     */
    private FCDetailSettingsFragment findDetailSettingsFragmentOrCreate(Bundle savedInstanceState, final FCDetailSettingsFragment detailFragment) {
        FCDetailSettingsFragment result = detailFragment;
        if (result == null) {
            String className = FCDetailSettingsFragment.class.getCanonicalName();
            if (savedInstanceState != null) {
                result = (FCDetailSettingsFragment) getSupportFragmentManager().findFragmentByTag(className);
            }
            if (result == null) {
                result = FCDetailSettingsFragment.newInstance(0L, AdapterMode.ADD_CARDS);
            }
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back saves the box before finishing and returns true, so default back handling does not
        // run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	detailFragment.saveCardBox();
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // When the license check fails, the item is reported as handled and nothing else happens.
        if (FCMainActivity.checkLicense(this)) {
            int itemId = item.getItemId();
            if (android.R.id.home == itemId) {
                // The Up button saves the same way Back does, so both exits keep the added cards.
                detailFragment.saveCardBox();
                finish();
            } else {
                result = super.onOptionsItemSelected(item);
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean licenseChecked = FCMainActivity.checkLicense(this);
        if (!licenseChecked) {
            return;
        }
    }

    private void setupDetailFragment(FCDetailSettingsFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold the fragment under this tag, and
        // replacing it again would add a second copy.
        boolean notRegistered = fragmentManager.findFragmentByTag(fragment.getClass().getCanonicalName()) == null;
        if (notRegistered) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.flashcard_detail_settings_fragment, fragment, fragment.getClass().getCanonicalName())
                    .commit();
        }
    }
}
