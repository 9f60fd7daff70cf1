/*
 * Translates text that another app shares through the standard EXTRA_TEXT extra. initFromIntent
 * reads and trims the text and gets the shared DictionaryManager, or sends the user to the catalog
 * when no configuration is present. onStart loads the manager if needed and then calls translate,
 * which puts the text into the default dictionary and starts a SearchTask. The static helpers
 * below take the activity and act on its searchText, dictionary and candidates fields.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaridex.container.CatalogActivity;
import com.quaridex.container.R;
import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryManager;
import com.evrivo.core.FontStore;
import com.evrivo.core.TranslationDialogs;
import com.evrivo.core.startup.StartupHelper;

import java.util.ArrayList;

public class ShareTranslateActivity extends Activity {
    String searchText;
    Dictionary dictionary;
    ArrayList candidates;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;

    private DictionaryManager session;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromIntent();
    }

    protected void onNewIntent(Intent intent) {
        dismissDialog(progressDialog);
        progressDialog = null;
        dismissDialog(alertDialog);
        alertDialog = null;
        setIntent(intent);
        initFromIntent();
    }


    private void initFromIntent() {
        if (LaunchApplication.getConfig() == null) {
            Intent intent = new Intent(this, CatalogActivity.class);
            // 0x14000000 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TOP.
            int i2 = 0x14000000;
            startActivity(intent.setFlags(i2));
            finish();
            return;
        }
        com.torvibex.dictionary.LaunchApplication launchApp = (LaunchApplication) getApplication();
        DictionaryManager session = launchApp.getSharedManager(this);
        this.session = session;

        LinearLayout layout = new LinearLayout(this);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the empty layout fills the window.
        int i = -1;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(i, i);
        setContentView(layout, lp);

        String searchText = getIntent().getStringExtra("android.intent.extra.TEXT");
        // A missing text extra becomes an empty string, so searchText is never null after this.
        this.searchText = searchText == null ? "" : searchText.trim();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A non-null progressDialog is taken as a translation already in progress, so onStart does
        // not start another.
        if (progressDialog == null) {
            // A share into a closed app opens the current product's bases first, as the start does.
            if (!session.isLoaded()) {
                StartupHelper.init(getApplicationContext(), LaunchApplication.getConfig());
                // The load is asynchronous; the callback skips translate when the activity is
                // already finishing.
                session.load(new Runnable() {
                    public void run() {
                        if (!isFinishing())
                            translate();
                    }
                }, false);
                return;
            }
            translate();
        }
    }

    final void translate() {
        if (!session.hasDictionaries()) {
            DeviceFeatures.showToast(this, getString(R.string.no_dictionary));
            finish();
            return;
        }

        dictionary = session.getDefaultDictionary();
        // Font settings and the search word must be set on the dictionary before SearchTask runs.
        dictionary.setFontSettings(FontStore.getFontSettings());
        dictionary.setSearchWord(searchText);

        new SearchTask(this).execute();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED from a started activity closes this one as well.
        if (resultCode != RESULT_CANCELED) {
            finish();
        }
    }

    final void dismissDialog(Dialog dialog) {
        // Dismissing is skipped while finishing, and null or hidden dialogs are ignored.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    static void showNoMatch(ShareTranslateActivity activity) {
        DeviceFeatures.showToast(activity, activity.getString(R.string.no_match, activity.searchText));
        activity.finish();
    }

    static void showChoiceDialog(ShareTranslateActivity activity) {
        activity.alertDialog = TranslationDialogs.createChoiceDialog(activity, activity.dictionary, activity.candidates);
    }

    static void openTranslations(ShareTranslateActivity activity) {
        TranslationDialogs.openTranslations(activity, activity.dictionary, activity.searchText, activity.candidates, true);
    }

    /**
     * Reads candidates at index 0, so it needs at least one candidate.
     */
    static void openFirstTranslation(ShareTranslateActivity activity) {
        TranslationDialogs.openWord(activity, activity.dictionary, (String) activity.candidates.get(0));
    }

}
