/*
 * Hosts the quiz fragment full-screen on a phone and guards the ways out. While the fragment
 * reports IN_PROGRESS, the back key and the up button show the brand's quit dialog instead of
 * leaving, and only a positive answer to that dialog finishes the activity. Otherwise they leave
 * directly, and the license is checked on every resume.
 */
package com.quaridex.container.flashcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.quaridex.container.R;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.dialogs.ResultListener;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;

/**
 * Phone host of the quiz; leaving a running quiz needs a confirmation.
 */
public class FCQuizActivity extends ActionBarActivity implements ResultListener {
    private FCQuizFragment quizFragment;

    public static void launch(Activity activity) {
        // Started for a result with request code 1, so the caller gets an answer when this
        // finishes.
        activity.startActivityForResult(new Intent(activity, FCQuizActivity.class), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The container gets the right_panel id so the fragment transaction below has a target.
        content.setId(R.id.right_panel);
        setContentView(content);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.flashcard_main_start);

        String tag = FCQuizFragment.class.getCanonicalName();
        // After recreation the fragment manager already holds the fragment under this tag; reusing
        // it avoids adding a second quiz on top.
        quizFragment = (FCQuizFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (quizFragment == null) {
            quizFragment = new FCQuizFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.right_panel, quizFragment, tag).commit();
        }
    }

    private boolean isQuizRunning() {
        // Any state other than IN_PROGRESS lets the user leave without a dialog.
        return quizFragment != null && quizFragment.getState() == ProgressState.IN_PROGRESS;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isQuizRunning()) {
            BrandSpecs.getInstance().showQuitTestDialog(this, DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_BACK_PRESSED);
            // Returning true consumes the key, so the activity stays open until the dialog
            // answers.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isQuizRunning()) {
                BrandSpecs.getInstance().showQuitTestDialog(this, DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_BACK_PRESSED);
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(DialogTag dialogTag, int result, Bundle bundle) {
        // Other buttons or tags leave the quiz running.
        if (result == android.content.DialogInterface.BUTTON_POSITIVE
                && dialogTag == DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_BACK_PRESSED) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so coming back to the quiz from elsewhere also checks the license.
        FCMainActivity.checkLicense(this);
    }
}
