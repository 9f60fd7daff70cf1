/*
 * Shows the settings of one flashcard box by hosting a FCDetailSettingsFragment in DETAIL_SETTINGS
 * mode. The box id comes from the launch Intent the first time and from saved state after
 * recreation; it is looked up in the session's FlashCardManager, and a missing box aborts
 * creation. The activity also receives results from the remove-card dialog and passes a confirmed
 * card to the fragment for removal.
 */
package com.quaridex.container.flashcard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.dialogs.ResultListener;
import com.quaridex.container.flashcard.FlashCardManager;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;

import java.io.Serializable;

public class FCDetailSettingsActivity extends ActionBarActivity implements ResultListener {

    /**
     * Key used to carry the box id across recreation, written in onSaveInstanceState.
     */
    private static final String CURRENT_FLASHCARD_BOX_ID = "CURRENT_FLASHCARD_BOX_ID";
    private FCDetailSettingsFragment detailFragment;
    private FlashCardBox box;
    /**
     * Intent extra key for the box id that start passes in.
     */
    private static final String INITIAL_FLASHCARD_BOX_ID = "INITIAL_FLASHCARD_BOX_ID";

    /**
     * Launched for a result with request code 42, carrying the box id.
     */
    public static void start(Activity activity, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), FCDetailSettingsActivity.class);
        intent.putExtra(INITIAL_FLASHCARD_BOX_ID, id);
        activity.startActivityForResult(intent, 42);
    }

    @Override
    public final void onResult(DialogTag tag, int resultCode, Bundle data) {
        // Only the remove-card dialog is handled; results from other tags are ignored.
        switch (tag) {
            case REMOVE_CARD_DIALOG: {
                // Only the positive button removes anything; the card comes back as a serialized
                // QuizCard under "QUIZ_CARD".
                if (resultCode == Dialog.BUTTON_POSITIVE) {
                    Serializable serializable = data.getSerializable("QUIZ_CARD");
                    QuizCard card = (QuizCard) serializable;
                    detailFragment.removeCard(card);
                }
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TabletUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        if (!BrandSpecs.getInstance().isBackEnabled(this)) {
            getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().getBrandedResourceId(getResources(), getPackageName()));
        }
        getSupportActionBar().setTitle(R.string.translation_select_flashcard);
        final FlashCardManager flashCardManager = LaunchApplication.getInstance().getOrCreateSession().getFlashcards();
        // A missing id falls back to -1, which this check treats like an unknown box.
        box = (savedInstanceState != null) ? flashCardManager.findById(savedInstanceState.getLong(CURRENT_FLASHCARD_BOX_ID, -1)) : flashCardManager.findById(getIntent().getLongExtra(INITIAL_FLASHCARD_BOX_ID, -1));
        // Without a box the fragment could not be created, so creation fails with an exception.
        if (box == null) {
            throw new IllegalArgumentException("Intent for " + getClass().getCanonicalName() + " must contains " + FlashCardBox.class.getCanonicalName());
        }
        View view = getLayoutInflater().inflate(R.layout.mflashcard_detail_settings_activity, null);
        setContentView(view);
        TabletUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
        detailFragment = findDetailSettingsFragmentOrCreate(savedInstanceState, detailFragment);
        setupDetailFragment(detailFragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (FCMainActivity.checkLicense(this)) {
            int itemId = item.getItemId();
            // Up only finishes here, without saving the box first.
            if (android.R.id.home == itemId) {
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the box id so onCreate can find the same box after recreation.
        outState.putLong(CURRENT_FLASHCARD_BOX_ID, box.getId());
    }

    /**
     * Keeps a fragment passed in; otherwise, after a restore, it looks up the one stored under its
     * class-name tag, and failing that it creates one for this box in DETAIL_SETTINGS mode.
     */
    private FCDetailSettingsFragment findDetailSettingsFragmentOrCreate(Bundle savedInstanceState, final FCDetailSettingsFragment detailFragment) {
        FCDetailSettingsFragment result = detailFragment;
        if (result == null) {
            String className = FCDetailSettingsFragment.class.getCanonicalName();
            if (savedInstanceState != null) {
                result = (FCDetailSettingsFragment) getSupportFragmentManager().findFragmentByTag(className);
            }
            if (result == null) {
                // box is already resolved by onCreate at this point, so its id is available.
                result = FCDetailSettingsFragment.newInstance(box.getId(), AdapterMode.DETAIL_SETTINGS);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(hashCode()).append("|\t").append(FCDetailSettingsActivity.class.getSimpleName()).append(".findDetailSettingsFragmentOrCreate create");
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(hashCode()).append("|\t").append(FCDetailSettingsActivity.class.getSimpleName()).append(".findDetailSettingsFragmentOrCreate find success");
            }
        }
        return result;
    }

    private void setupDetailFragment(FCDetailSettingsFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag check stops a fragment the manager has restored from being added a second time.
        boolean notRegistered = fragmentManager.findFragmentByTag(fragment.getClass().getCanonicalName()) == null;
        if (notRegistered) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.flashcard_detail_settings_fragment, fragment, fragment.getClass().getCanonicalName())
                    .commit();
        }
    }
}
